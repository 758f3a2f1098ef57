/*
 * Contract for handling permission-request results, returning whether every requested permission
 * was granted.
 */
package com.gm.xmj.vivo.permission.requestresult;

import android.app.Activity;

public interface IRequestPermissionsResult {
    // 处理权限申请结果，全部授予时返回true
    boolean doRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults);
}
