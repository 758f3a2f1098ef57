/*
 * Hosts the game. onCreate registers a logging listener and then initialises SDKCentral with this
 * activity. Every lifecycle callback first runs the framework's own handling and then forwards to
 * the same SDKCentral singleton, so the SDK's state follows this screen.
 */
package com.gm.xmj.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.gm88.gmcore.GmListener;
import com.gm88.thirdskeleton.SDKCentral;

/**
 * The game's screen. It sets the game's listener, starts the SDK and hands its lifecycle calls to
 * SDKCentral; back opens the SDK's exit dialog.
 */
public class OverSeaGameActivity extends BaseActivity {
	private static final String TAG = "OverSeaGameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity);
		// The listener goes in before init, so init's reply has somewhere to go; LaunchTest
		// expects the first log under this tag to read "onCallBack what:100, obj:INIT_SUCCESS".
		SDKCentral.getInstance().setListener(new GmListener() {
			@Override
			public void onCallBack(Message msg) {
				Log.d(TAG, "onCallBack what:" + msg.what + ", obj:" + msg.obj);
			}
		});
		SDKCentral.getInstance().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKCentral.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKCentral.getInstance().onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKCentral.getInstance().onRestart();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		SDKCentral.getInstance().onAttachedToWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKCentral.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKCentral.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKCentral.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKCentral.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKCentral.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The framework's back handling is never called, so back does not finish this screen by
	 * itself; LaunchTest shows the screen still running after the exit dialog's negative button.
	 */
	@Override
	public void onBackPressed() {
		SDKCentral.getInstance().onBackPressed();
	}
}
