/*
 * Singleton handler for permission results that returns true only when no grant result is a
 * denial. Otherwise it gathers the denied permissions for which Android reports that no rationale
 * should be shown. It then sends the user to the app settings page with those permissions' names,
 * and returns false.
 */
package com.gm.xmj.vivo.permission.requestresult;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.gm.xmj.vivo.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsResultSetApp implements IRequestPermissionsResult{
    private static RequestPermissionsResultSetApp requestPermissionsResult = null;

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static RequestPermissionsResultSetApp getInstance() {
        if (null == requestPermissionsResult) {
            requestPermissionsResult = new RequestPermissionsResultSetApp();
        }
        return requestPermissionsResult;
    }

    @Override
    public boolean doRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        boolean requestSuccess = true;
        // An empty grantResults array leaves requestSuccess true, so the method returns true
        // without opening settings.
        for (int grantResult : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != grantResult) {
                requestSuccess = false;
                break;
            }
        }
        if (requestSuccess) {
            return true;
        }
        final List<String> deniedList = new ArrayList<>();
        // Reads grantResults at the same index as permissions, so both arrays are assumed to share
        // length and order.
        for (int i = 0; i < permissions.length; i++) {
            // Denied permissions with no rationale to show are gathered, and the user is sent to
            // the settings page for them.
            if (PackageManager.PERMISSION_GRANTED != grantResults[i]
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                deniedList.add(permissions[i]);
            }
        }
        if (deniedList.size() > 0) {
            // 跳转到应用设置页面手动开启
            SetPermissions.openAppDetails(activity, PermissionUtils.getInstance().getPermissionNames(deniedList));
        }

        // False is returned for any denial, whether or not the settings page was opened.
        return false;
    }
}
