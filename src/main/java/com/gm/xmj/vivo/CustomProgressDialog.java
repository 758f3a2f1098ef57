/*
 * Shows a modal progress dialog with a bar, a percentage label and a restart control whose clicks
 * go to the DoRestart callback given at construction. Views are looked up in onCreate, so
 * setContent needs the dialog to have been shown first, or the view fields are still null. Neither
 * the back key nor outside touches dismiss it.
 */
package com.gm.xmj.vivo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog extends Dialog {
    private int count = 0;
    private AnimationDrawable mAnimation;
    private Context mContext;
    private DoRestart mDoRestart;
    private ImageView mImageView;
    private LinearLayout mLoadingLL;
    private String mLoadingTip;
    private TextView mLoadingTv;
    private int mResid;
    private TextView mTvRst;
    private ProgressBar numberProgressBar;
    private String oldLoadingTip;

    public CustomProgressDialog(Context context, DoRestart doRestart) {
        super(context, R.style.sdk_dialog);
        this.mContext = context;
        this.mDoRestart = doRestart;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the bar to the given value and the label to that value plus a percent sign, e.g. 42
     * shows "42%"; no clamping is done here.
     */
    public void setContent(int progress) {
        numberProgressBar.setProgress(progress);
        mLoadingTv.setText(progress + "%");
    }

    @Override
    public void onBackPressed() {
    }

    private void initView() {
        setContentView(R.layout.progress_dialog);
        mLoadingTv = findViewById(R.id.loadingTv);
        mLoadingLL = findViewById(R.id.progress_dialog_ll);

        numberProgressBar = findViewById(R.id.progress_bar);
        // 重启按钮
        mTvRst = findViewById(R.id.progress_dialog_restart);
        mTvRst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doRestart must be non-null, since each click calls it directly.
                mDoRestart.doRes();
            }
        });
    }

}
