/*
 * Serves as the launch screen and routes by the stored privacy flag. Without consent it opens
 * PrivacyActivity and closes; with consent it asks for the installed-packages permission on
 * Android 11 and later, or shows an explanatory dialog on older versions. Each path that
 * continues, granted or denied, reaches startLogin, which opens OverSeaGameActivity after one
 * second and closes this screen.
 */
package com.gm.xmj.vivo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gm.xmj.vivo.permission.request.IRequestPermissions;
import com.gm.xmj.vivo.permission.request.RequestPermissions;
import com.gm.xmj.vivo.permission.requestresult.IRequestPermissionsResult;
import com.gm.xmj.vivo.permission.requestresult.RequestPermissionsResultSetApp;

public class OverSeaFaceActivity extends BaseActivity {
	ImageView imageView;
	private static final int PERMISSION_REQUEST_CODE = 1001;

	IRequestPermissions requestPermissions;
	IRequestPermissionsResult requestPermissionsResult;

	public OverSeaFaceActivity() {
		requestPermissions = RequestPermissions.getInstance();
		requestPermissionsResult = RequestPermissionsResultSetApp.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFaceActivity(this);
		setContentView(R.layout.demo_activity);
		imageView = findViewById(R.id.img_main);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The default of false sends first-time users to PrivacyActivity.
		boolean privacyAgreed = getBoolean("vivo_kjfzd_agreed_privacy", false);
		if (!privacyAgreed) {
				Intent intent = new Intent();
				intent.setClass(OverSeaFaceActivity.this, PrivacyActivity.class);
				startActivity(intent);
				// Finishing keeps this screen out of the back stack behind the privacy screen.
				finish();
		} else {
			requestPermissions();
		}
	}

	private boolean getBoolean(final String key, final boolean defaultVal) {
		SharedPreferences sharedPreferences = getSharedPreferences("guaimao_sharepreference", MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defaultVal);
	}

	private void startLogin() {
		// A Handler built with no argument uses the current thread's looper, here the main thread,
		// so the launch runs on the UI thread about 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(OverSeaFaceActivity.this, OverSeaGameActivity.class);
				startActivity(i);
				finish();
			}
		}, 1000);
	}

	private void requestPermissions() {
		// VERSION_CODES.R is the platform constant for API 30, not the app's resource class R.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// Android 11+ 动态请求获取已安装应用列表权限
			if (ContextCompat.checkSelfPermission(this, "android.permission.QUERY_ALL_PACKAGES")
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{"android.permission.QUERY_ALL_PACKAGES"},
						PERMISSION_REQUEST_CODE);
			} else {
				getInstalledApps();
			}
		} else {
			// Android 11以下弹窗提示
			showPermissionDialog();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 1001 is handled; grant and denial both reach getInstalledApps, so the
		// game opens either way.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getInstalledApps();
				} else {
					getInstalledApps();
				}
			} else {
				getInstalledApps();
			}
		}
	}

	private void getInstalledApps() {
		// No package list is read here; it only schedules the game screen.
		startLogin();
	}


	private void toast(String message) {
		android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
	}

	private void showPermissionDialog() {
		// Non-cancelable, so the user must pick a button: agreeing continues to the game, refusing
		// closes the activity.
		new AlertDialog.Builder(this)
				.setTitle("权限请求")
				.setMessage("应用需要访问设备上的已安装应用列表以提供更好的服务。请允许我们访问这些信息。")
				.setPositiveButton("同意", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						getInstalledApps();
					}
				})
				.setNegativeButton("拒绝", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.show();
	}


}
