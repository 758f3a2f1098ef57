package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the vivo union SDK (sign-in, billing and exit service), which can't be had here. It
 * logs what it is given, shows a plain exit dialog, and answers every payment as unpaid unless a
 * test has called setPaid(true).
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static boolean paid;

    public static void onPrivacyAgreed(Context context) {
        Log.d(TAG, "onPrivacyAgreed");
    }

    /**
     * Only logs and ignores the context, unlike the vivo union SDK, whose init sets up its
     * service.
     */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        Log.d(TAG, "initSdk appId=" + appId + ", debug=" + debug + ", passPrivacy=" + configInfo.isPassPrivacy());
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.d(TAG, "reportRoleInfo " + roleInfo);
    }

    /**
     * Answers later on the main thread: 0 when paid, -1 when not.
     */
    public static void pay(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = paid ? 0 : -1;
        Log.d(TAG, "pay " + payInfo + " -> " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code);
            }
        });
    }

    /**
     * For tests only: whether the next payments answer as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
