/*
 * Singleton bridge between the game and the vivo union SDK that keeps the game's listener, the
 * current activity and the application. The game sets a listener first; init then stores the
 * activity and runs SDKInit.init, whose result reaches the listener as a Message through
 * makeCallBack. Payments go to SDKPay and role info to vivo's reportRoleInfo. The back key and
 * quit show vivo's exit dialog, which finishes the activity and ends the process on confirm; most
 * lifecycle hooks only log.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.gm88.gmcore.GmListener;
import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmcore.SDKUserInfo;
import com.gm88.gmcore.SDKUtil;
import com.gm88.gmcore.core.ISDKCentral;
import com.gm88.gmutils.SDKLog;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Map;

public class SDKCentral implements ISDKCentral {

    /**
     * Class.toString gives the word class followed by the full class name, and that string is the
     * log tag.
     */
    private static final String TAG = SDKCentral.class.toString();
    private Application application;
    private GmListener mListener;
    private Activity mActivity;

   private static SDKCentral mInstance;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application app) {
        this.application = app;
    }

    
    private SDKCentral() {
    }

    //获取SDKCentral实例
    public static SDKCentral getInstance() {
        if (mInstance == null) {
            mInstance = new SDKCentral();
        }
        return mInstance;
    }

    /**
     * Null until setActivity or init supplies an activity; quit, the config getters and
     * SDKInit.init depend on it.
     */
    public static Activity getActivity() {
        return getInstance().mActivity;
    }
    
    @Override
    public void setListener(GmListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener == null) {
            SDKLog.d(TAG, "回调不能为空，请设置listener");
            return;
        }
        mListener = listener;
    }

    @Override
    public void setActivity(Activity activity) {
        // A null activity is ignored and the previous activity is kept.
        if (activity == null) {
            SDKLog.d(TAG, "[setActivity]  activity is null");
            return;
        }
        mActivity = activity;
    }

    protected GmListener getListener() {
        return mListener;
    }

    //初始化自定义Application
    @Override
    public void initApplication(Context context) {
        SDKLog.d(TAG, "init Application ... ");
        // Passes the application context, which SDKInit.initApplication casts to Application once
        // consent is stored; initGM below passes its context unchanged, so it needs an Application
        // there.
        SDKInit.initApplication(context.getApplicationContext());
    }

    @Override
    public void initGM(Context context) {
        SDKInit.initApplication(context);
    }

    //SDK初始化
    @Override
    public void init(Activity activity) {
        // Without a listener init stops after a warning and sends no callback, since nothing could
        // receive it.
        if (!hasSetListener()) {
            return;
        }

        // The version name is read only for the log line.
        String versionName = SDKConfigManager.getInstance(activity).getMiliSdkVersionName();
        SDKLog.d(TAG, "start to init MiliSdk. versionName：" + versionName);


        SDKLog.d(TAG, "init ... ");

        // Stored before SDKInit.init, which reads the activity back through getActivity and
        // reports code 101 when it is null.
        mActivity = activity;

        SDKInit.init();

                }

    private boolean hasSetListener() {
        if (mListener == null) {
            SDKLog.w(TAG, "did not set the listener. init failed");
            return false;
        }
        return true;
    }

    //调用SDK支付接口，根据渠道所需的参数，自己补充参数
    @Override
    public void pay(Map<String, String> params) {
        SDKLog.d(TAG, "pay with map params...");
        // SDKUtil turns the map, or the JSON string in the overload below, into the pay info bean
        // that SDKPay receives.
        SDKPay.getInstance().pay(SDKUtil.buildSDKPayInfoBean(params));
    }

    @Override
    public void pay(String params) {
        SDKLog.d(TAG, "pay with json params...");
        SDKPay.getInstance().pay(SDKUtil.buildSDKPayInfoBean(params));
    }

    //以下接口为Activity的调用接口，为保证第三方SDK的功能，如果以下接口在Activity中定义了回调接口，请在第三方SDK的Activity接口进行调用
    @Override
    public void onStart() {
        SDKLog.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        SDKLog.d(TAG, "onResume");
    }

    @Override
    public void onRestart() {
        SDKLog.d(TAG, "onRestart");
    }

    @Override
    public void onAttachedToWindow() {
        SDKLog.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onPause() {
        SDKLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        SDKLog.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        SDKLog.d(TAG, "onDestroy");

    }


    @Override
    public void onNewIntent(Intent intent) {
        SDKLog.d(TAG, "onNewIntent");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.d(TAG, "onActivityResult");
    }


    @Override
    public void onBackPressed() {
        SDKLog.d(TAG, "onBackPressed");
        // Back press always leads to the exit dialog, so the activity is finished only if the user
        // confirms.
        quit();

        //just call quit method.
    }

    // 弹出退出对话框，确认后结束进程
    @Override
    public void quit() {
        // Requires mActivity to be set by setActivity or init; the dialog is shown on the UI
        // thread whichever thread calls quit.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        // Finishes the activity, runs onDestroy, which only logs, then ends the
                        // process with status 0.
                        mActivity.finish();
                        onDestroy();
                        System.exit(0);
                    }
                    @Override
                    public void onExitCancel() {
                    }
                });

            }
        });
    }


    @Override
    public String getAppId() {
        // Config is looked up with the stored activity as context, so these getters expect
        // setActivity or init to have run.
        return SDKConfigManager.getInstance(getActivity()).getAppId();
    }


    @Override
    public String getAppKey() {
        return SDKConfigManager.getInstance(getActivity()).getAppKey();
    }

    //渠道sdk获取ChannelId
    @Override
    public String getChannelId() {
        return SDKConfigManager.getInstance(getActivity()).getChannelId();
    }

    //渠道sdk获取uid
    @Override
    public String getUserId() {
        // Returns an empty string, not null, when the user is not logged in or has no user info.
        boolean isLogin = SDKUser.getInstance().isLogin();
        if (!isLogin) {
            SDKLog.w(TAG, "user is not on login success status");
            return "";
        }
        SDKUserInfo userInfo = SDKUser.getInstance().getUserInfo();
        if (userInfo == null) {
            SDKLog.w(TAG, "userInfo is null");
            return "";
        }
        return userInfo.getAccount();
    }

    @Override
    public void submitRoleInfo(String strRoleInfo) {
        // do nothing
    }

    //渠道sdk将用户信息传递给第三方
    @Override
    public void submitRoleInfo(Map<String, String> roleInfo) {
        // Missing keys give null values; the last two VivoRoleInfo arguments are always empty
        // strings.
        String roleId = roleInfo.get("roleId");
        String roleLevel = roleInfo.get("roleLevel");
        String roleName = roleInfo.get("roleName");

        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel, roleName, "", ""));
    }



    //通过listener回调给游戏
    protected static void makeCallBack(int what, Object data) {
        // Callbacks with no listener are dropped after a warning. what carries the result code,
        // such as 100 with INIT_SUCCESS or 101 on init failure from SDKInit, and obj carries the
        // payload.
        if (getInstance().getListener() == null) {
            SDKLog.w(TAG, "game did not set the listener...");
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        getInstance().getListener().onCallBack(msg);
    }

    @Override
    public void attachBaseContext(Context base) {
        // do nothing
    }

    @Override
    public void initApp(Context context) {
        // do nothing
    }
}
