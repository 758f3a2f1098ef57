package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;

/**
 * Stand-in for the vivo ad SDK (an ad service, which can't be had here): init logs its config and
 * answers success later on the main thread.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always answers success and never calls failed, unlike the vivo ad SDK's init.
     */
    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        Log.d("VivoAdManager", "init " + config);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }
}
