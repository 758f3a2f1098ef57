/*
 * Builds a two-button dialog on the given activity. The positive button opens the system
 * app-details settings screen for this package, and the negative one only closes the dialog.
 */
package com.gm.xmj.vivo.permission.requestresult;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Sends the user to the app's settings page for permissions that can no longer be asked for.
 */
public class SetPermissions {
    /**
     * names goes into the message as given, for example "CAMERA、RECORD_AUDIO". activity is final
     * because the click listener uses it after this method returns.
     */
    public static void openAppDetails(final Activity activity, String names) {
        new AlertDialog.Builder(activity)
                .setMessage("应用需要以下权限：" + names + "，请到设置中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
