package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's pay answer: code 0 is paid, any other code is not.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code);
}
