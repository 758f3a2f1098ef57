/*
 * Every screen subclass shares one static activity slot, and setFaceActivity replaces whatever
 * activity it held.
 */
package com.gm.xmj.vivo;

import android.app.Activity;

/**
 * Base of the app's screens. It keeps the entry screen that OverSeaFaceActivity sets.
 */
public class BaseActivity extends Activity {
	protected static Activity faceActivity;

	public void setFaceActivity(Activity activity) {
		faceActivity = activity;
	}
}
