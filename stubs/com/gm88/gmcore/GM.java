package com.gm88.gmcore;

import android.content.Context;

import com.gm88.thirdskeleton.SDKCentral;

/**
 * Stand-in for the game SDK's entry point: hands the application on to the channel's ISDKCentral.
 */
public class GM {
    public static void initApplication(Context context) {
        SDKCentral.getInstance().initApplication(context);
    }
}
