/*
 * Single lazily built instance of IRequestPermissions; getInstance creates it on the first call
 * and returns that same object on every later call.
 */
package com.gm.xmj.vivo.permission.request;

/**
 * Singleton implementation of IRequestPermissions.
 */
public class RequestPermissions implements IRequestPermissions {
    private static RequestPermissions requestPermissions = null;

    public static RequestPermissions getInstance() {
        if (null == requestPermissions) {
            requestPermissions = new RequestPermissions();
        }
        return requestPermissions;
    }
}
