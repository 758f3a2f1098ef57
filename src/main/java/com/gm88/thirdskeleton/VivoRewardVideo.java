/*
 * Each preloadRewardAd call builds a new RewardVideoAd on SDKCentral's application with the fixed
 * positionId and starts loading it. The ad object is not kept, and the listener only logs
 * readiness or failure under the class's toString tag.
 */
package com.gm88.thirdskeleton;

import com.gm88.gmutils.SDKLog;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.RewardVideoAd;
import com.vivo.mobilead.unified.reward.RewardVideoAdListener;

/**
 * Loads the reward video ad once the vivo ad SDK is ready.
 */
public class VivoRewardVideo {
    private static final String positionId = "YOUR_VIVO_REWARD_POSITION_ID";
    private static final String TAG = VivoRewardVideo.class.toString();
    private static VivoRewardVideo mInstance;

    public static VivoRewardVideo getInstance() {
        if (mInstance == null) {
            mInstance = new VivoRewardVideo();
        }
        return mInstance;
    }

    public void preloadRewardAd() {
        // SDKCentral's application must already be set; SDKCentralTest sees "reward ad ready" only
        // after the agreed launch has initialised the app.
        new RewardVideoAd(SDKCentral.getInstance().getApplication(), positionId, new RewardVideoAdListener() {
            @Override
            public void onAdReady() {
                SDKLog.d(TAG, "reward ad ready");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                SDKLog.w(TAG, "reward ad failed: " + vivoAdError);
            }
        }).loadAd();
    }
}
