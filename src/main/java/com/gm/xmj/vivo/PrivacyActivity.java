/*
 * Shows one modal dialog over the shared demo layout, and only the positive choice changes state.
 * It does so in this order: write the agreed flag, notify the registered callback, reopen the
 * entry screen, then close.
 */
package com.gm.xmj.vivo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to agree to the privacy terms. "同意" stores the flag, runs the callback that
 * OverSeaApplication registered and goes back to OverSeaFaceActivity; "拒绝" stores nothing and
 * closes.
 */
public class PrivacyActivity extends BaseActivity {
	/**
	 * Static, so a callback set before this screen exists is still seen here; when none is set,
	 * agreeing just skips the call.
	 */
	private static PrivacyAgreedCallback privacyAgreedCallback;

	public interface PrivacyAgreedCallback {
		void onPrivacyAgreed();
	}

	public static void setPrivacyAgreedCallback(PrivacyAgreedCallback callback) {
		privacyAgreedCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity);
		new AlertDialog.Builder(this)
				.setTitle("用户协议与隐私政策")
				.setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// commit writes synchronously, so the flag is stored before
						// OverSeaFaceActivity starts and reads the same key from the same
						// preferences file.
						getSharedPreferences("guaimao_sharepreference", MODE_PRIVATE).edit()
								.putBoolean("vivo_kjfzd_agreed_privacy", true).commit();
						if (privacyAgreedCallback != null) {
							privacyAgreedCallback.onPrivacyAgreed();
						}
						startActivity(new Intent(PrivacyActivity.this, OverSeaFaceActivity.class));
						finish();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.show();
	}
}
