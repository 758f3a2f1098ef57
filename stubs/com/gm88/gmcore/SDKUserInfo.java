package com.gm88.gmcore;

/**
 * Stand-in for the game SDK's logged-in user.
 */
public class SDKUserInfo {
    private String account;

    public String getAccount() {
        return account;
    }
}
