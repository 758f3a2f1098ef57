package com.gm88.gmcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gm88.gmcore.GmListener;

import java.util.Map;

/**
 * Stand-in for the game SDK's channel interface, which each channel adapter implements.
 */
public interface ISDKCentral {
    void setListener(GmListener listener);

    void setActivity(Activity activity);

    void initApplication(Context context);

    void initGM(Context context);

    void init(Activity activity);

    void pay(Map<String, String> params);

    void pay(String params);

    void onStart();

    void onResume();

    void onRestart();

    void onAttachedToWindow();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void quit();

    String getAppId();

    String getAppKey();

    String getChannelId();

    String getUserId();

    void submitRoleInfo(String strRoleInfo);

    void submitRoleInfo(Map<String, String> roleInfo);

    void attachBaseContext(Context base);

    void initApp(Context context);
}
