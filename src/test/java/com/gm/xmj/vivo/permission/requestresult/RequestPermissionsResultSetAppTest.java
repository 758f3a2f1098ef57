/*
 * Checks RequestPermissionsResultSetApp.doRequestPermissionsResult on three results. All granted
 * returns true with no dialog. Denied when the system would not ask again returns false and opens
 * a dialog that names the permissions and leads to the app's settings page. Denied when the system
 * could ask again returns false with no dialog.
 */
package com.gm.xmj.vivo.permission.requestresult;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsResultSetAppTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    @Test
    public void allGrantedIsTrueWithoutDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertTrue(RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(
                activity, new String[]{CAMERA, AUDIO}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        // The latest dialog is null, so nothing was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodNamesThemAndOpensSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(
                activity, new String[]{CAMERA, AUDIO}, new int[]{PERMISSION_DENIED, PERMISSION_DENIED}));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The short names are joined with '、' in the order they were asked, as PermissionUtils
        // builds them.
        assertTrue(message, message.contains("CAMERA、RECORD_AUDIO"));
        // The positive button fires the settings intent; idling runs the click's posted work
        // before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package: URI built from the package
        // name.
        assertEquals("package:com.gm.xmj.vivo", settings.getDataString());
    }

    @Test
    public void deniedButAskableAgainIsFalseWithoutDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // By default the shadow answers false for shouldShowRequestPermissionRationale, which the
        // previous test relies on; here CAMERA is marked as askable again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertFalse(RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(
                activity, new String[]{CAMERA}, new int[]{PERMISSION_DENIED}));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
