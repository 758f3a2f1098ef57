package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's privacy controls, which the app overrides. The stand-in asks
 * none of them.
 */
public abstract class VCustomController {
}
