package com.vivo.mobilead.unified.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's reward video: loading logs the position id and answers ready
 * later on the main thread.
 */
public class RewardVideoAd {
    private final String positionId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String positionId, RewardVideoAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    /**
     * Never fetches an ad and never fails, unlike the vivo SDK's loadAd.
     */
    public void loadAd() {
        Log.d("RewardVideoAd", "loadAd positionId=" + positionId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }
}
