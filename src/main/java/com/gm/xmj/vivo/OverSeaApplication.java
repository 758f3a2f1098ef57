/*
 * At startup, hands this application to the GM core and SDKCentral, either at once when the stored
 * privacy flag is set or later through a callback registered with PrivacyActivity that runs once
 * the user agrees.
 */
package com.gm.xmj.vivo;

import android.app.Application;
import android.content.SharedPreferences;

import com.gm88.gmcore.GM;
import com.gm88.thirdskeleton.SDKCentral;

public class OverSeaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		boolean privacyAgreed = getBoolean("vivo_kjfzd_agreed_privacy",false);
		if (!privacyAgreed) {
			PrivacyActivity.setPrivacyAgreedCallback(new PrivacyActivity.PrivacyAgreedCallback() {
				@Override
				public void onPrivacyAgreed() {
					GM.initApplication(OverSeaApplication.this);
					SDKCentral.getInstance().setApplication(OverSeaApplication.this);
				}
			});
		} else {
			GM.initApplication(OverSeaApplication.this);
			SDKCentral.getInstance().setApplication(OverSeaApplication.this);
		}
	}
	/**
	 * Reads the same private preferences file as OverSeaFaceActivity, so both see one privacy
	 * flag.
	 */
	private boolean getBoolean(final String key,final boolean defaultVal) {
		SharedPreferences sharedPreferences = getSharedPreferences("guaimao_sharepreference",MODE_PRIVATE);
		return sharedPreferences.getBoolean(key,defaultVal);
	}
}
