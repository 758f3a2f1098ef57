package com.gm.xmj.vivo.permission.request;

/**
 * Requests runtime permissions for a screen.
 */
public interface IRequestPermissions {
}
