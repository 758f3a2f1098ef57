/*
 * Sets up the vivo union and ad SDKs at application start and runs the activity-time init that
 * reports its result to the game. initApplication reads a stored privacy consent flag. Only when
 * it is true does it tell vivo of consent, start the ad SDK and preload a reward ad, while the
 * union SDK is initialised every time with that flag as passPrivacy. init loads the configured
 * extension modules by reflection, then reports 100 on success or 101 when no activity is set,
 * through SDKCentral.makeCallBack.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmutils.SDKLog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Method;
import java.util.List;

public class SDKInit {

    public static final String appId = "YOUR_VIVO_APP_ID";
    private static final String adId = "YOUR_VIVO_MEDIA_ID";
    private static final String TAG = SDKInit.class.toString();

    //带回调的初始化，跟游戏调用setListener相关联
    protected static void init() {
        // The activity comes from SDKCentral, so SDKCentral.init must store it before calling
        // here.
        final Activity activity = SDKCentral.getActivity();
        if(activity == null){
            SDKLog.e(TAG, "init failed, context is null !!!");
            // This failure callback runs on the calling thread, unlike the success callback below.
            SDKCentral.makeCallBack(101, "init failed, context is null !!!");
            return;
        }

        //初始化配置中的扩展模块
        initMiliModels(activity);

        // 成功
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKCentral.makeCallBack(100, "INIT_SUCCESS");

            }
        });
    }

    private static boolean getBoolean(Context con, String key, boolean def) {
        // Reads from a private preferences file; a missing key yields def.
        SharedPreferences sp = con.getSharedPreferences("guaimao_sharepreference", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    protected static void initApplication(Context context) {
        // The flag defaults to false, so the SDK hears of the agreement and ads are initialised
        // only after it has been stored as true.
        boolean agreed = getBoolean(context, "vivo_kjfzd_agreed_privacy", false);
        if(agreed){
            VivoUnionSDK.onPrivacyAgreed(context);
            // vivo广告初始化
            VAdConfig adConfig = new VAdConfig.Builder()
                    .setMediaId(adId)
                    .setDebug(false)
                    .setCustomController(new VCustomController() {

                        public boolean isCanUseLocation() {
                            return true;
                        }

                        public VLocation getLocation() {
                            return null;
                        }

                        public boolean isCanUseMac() {
                            return false;
                        }

                        public boolean isCanUseIp() {
                            return true;
                        }

                        public boolean isCanUseImsi() {
                            return false;
                        }

                        public boolean isCanUseApplist() {
                            return false;
                        }

                        public boolean isCanUseAndroidId() {
                            return true;
                        }

                        public String getImei() {
                            return null;
                        }

                        public boolean isCanUsePhoneState() {
                            return true;
                        }

                        public boolean isCanUseWriteExternal() {
                            return true;
                        }

                        public boolean isCanPersonalRecommend() {
                            return true;
                        }
                    })
                    .build();

            // The context is cast to Application, so a non-Application context throws
            // ClassCastException here.
            VivoAdManager.getInstance().init((Application) context, adConfig,
                    new VInitCallback() {
                        @Override
                        public void suceess() {
                            Log.d("AD", "ad suceess");
                            // The reward ad is preloaded only after the ad SDK reports success;
                            // failure is only logged.
                            VivoRewardVideo.getInstance().preloadRewardAd();
                        }

                        @Override
                        public void failed(VivoAdError vivoAdError) {
                            Log.d("AD", "ad failed");
                        }
                    });
        }
        // Runs with or without consent, with passPrivacy matching the stored flag.
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(agreed);
        VivoUnionSDK.initSdk(context, appId, false, vivoConfigInfo);

    }

    /**
     * Loads each configured class name and calls the init(Context) method declared on that class;
     * invoke passes the Class as receiver, which is ignored for a static method. A failure in one
     * module is logged and the loop moves on, and a null list skips them all.
     */
    private static void initMiliModels(Context context) {
        SDKConfigManager manager = SDKConfigManager.getInstance(context);
        List<String> models = manager.readMiliModels();
        if (models == null) {
            return;
        }
        for (String modelName : models) {
            try {
                Class model = Class.forName(modelName);
                Method m = model.getDeclaredMethod("init", Context.class);
                m.invoke(model, context);
            } catch (Exception e) {
                SDKLog.e(TAG, "init modle error，" + " model name:" + modelName, e);
            }
        }
    }

}
