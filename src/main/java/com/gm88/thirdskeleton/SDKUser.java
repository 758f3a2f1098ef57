/*
 * Lazily created holder of the current user. Nothing shown assigns userInfo, so isLogin is always
 * false and getUserInfo returns null.
 */
package com.gm88.thirdskeleton;

import com.gm88.gmcore.SDKUserInfo;

/**
 * Holds the logged-in user. The adapter has no login call, so no user is logged in.
 */
public class SDKUser {
    private static SDKUser mInstance;
    private SDKUserInfo userInfo;

    public static SDKUser getInstance() {
        if (mInstance == null) {
            mInstance = new SDKUser();
        }
        return mInstance;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public SDKUserInfo getUserInfo() {
        return userInfo;
    }
}
