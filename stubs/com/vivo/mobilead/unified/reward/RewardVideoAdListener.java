package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's reward video answer.
 */
public interface RewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);
}
