package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's location, which the app's VCustomController may hand it.
 */
public class VLocation {
}
