package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's error; the stand-in never fails, so it is never made.
 */
public class VivoAdError {
}
