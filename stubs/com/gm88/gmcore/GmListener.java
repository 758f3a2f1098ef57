package com.gm88.gmcore;

import android.os.Message;

/**
 * Stand-in for the game SDK's callback: the channel reports each result to the game through it.
 */
public interface GmListener {
    void onCallBack(Message msg);
}
