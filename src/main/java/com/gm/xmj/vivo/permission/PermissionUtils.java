/*
 * Lazily created helper that shortens full permission names into one display string.
 */
package com.gm.xmj.vivo.permission;

import java.util.List;

/**
 * Names permissions for the user.
 */
public class PermissionUtils {
    private static PermissionUtils permissionUtils = null;

    public static PermissionUtils getInstance() {
        if (null == permissionUtils) {
            permissionUtils = new PermissionUtils();
        }
        return permissionUtils;
    }

    /**
     * Each permission's short name, after its last '.', in order, joined by '、'.
     */
    public String getPermissionNames(List<String> permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            if (names.length() > 0) {
                names.append('、');
            }
            // With no '.', lastIndexOf gives -1 and the whole name is kept. For example,
            // [android.permission.CAMERA, android.permission.RECORD_AUDIO] gives
            // "CAMERA、RECORD_AUDIO", and an empty list gives "".
            names.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return names.toString();
    }
}
