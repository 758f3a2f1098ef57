package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's exit dialog answer.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
