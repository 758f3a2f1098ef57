/*
 * Runs the real screens under Robolectric and checks each step by the intent a screen starts next
 * and by whether it finishes. The agreed flag in SharedPreferences chooses between the privacy
 * path and the permission path. The main looper is advanced by hand so that delayed starts can be
 * timed.
 */
package com.gm.xmj.vivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gm88.thirdskeleton.SDKCentral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The screens as a user meets them: first run, privacy, agreed launch and the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The same key PrivacyActivity writes, in the same preferences file.
     */
    private static final String AGREED = "vivo_kjfzd_agreed_privacy";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSdk() {
        // SDKCentral is a singleton, so it is cleared to keep an application or listener from an
        // earlier test out of this one.
        ReflectionHelpers.setStaticField(SDKCentral.class, "mInstance", null);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("guaimao_sharepreference", Context.MODE_PRIVATE);
    }

    /** Clicks a button of the dialog on top: android.R.id.button1 is the positive one, button2 the negative. */
    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs what the click posted to the main looper before the test checks results.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the started
     * screens in order and end in null.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensPrivacyAndFinishes() {
        OverSeaFaceActivity face = Robolectric.setupActivity(OverSeaFaceActivity.class);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(face));
        assertTrue(face.isFinishing());
    }

    @Test
    public void agreeStoresFlagInitsSdkAndReturnsToFace() {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        click(android.R.id.button1);
        assertTrue(prefs().getBoolean(AGREED, false));
        // The second VivoUnionSDK log, after onPrivacyAgreed, is the SDK init, and it must run
        // with privacy passed once the user agrees.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(1).msg.endsWith("passPrivacy=true"));
        assertSame(app, SDKCentral.getInstance().getApplication());
        assertEquals(OverSeaFaceActivity.class.getName(), nextStarted(privacy));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void refuseStoresNothingAndCloses() {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        click(android.R.id.button2);
        assertFalse(prefs().contains(AGREED));
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreedLaunchOpensGameOneSecondAfterPermissionAnswer() {
        prefs().edit().putBoolean(AGREED, true).commit();
        OverSeaFaceActivity face = Robolectric.setupActivity(OverSeaFaceActivity.class);
        // With the flag set and the default API level, the entry screen first asks for
        // QUERY_ALL_PACKAGES.
        String[] asked = shadowOf(face).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.QUERY_ALL_PACKAGES", asked[0]);
        // The answer is delivered by hand with request code 1001; a denial still leads on to the
        // game.
        face.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        // At 999 ms the only start recorded is the permission request itself; the game starts at
        // exactly 1000 ms.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(face).getNextStartedActivity().getAction());
        assertNull(shadowOf(face).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(OverSeaGameActivity.class.getName(), nextStarted(face));
        assertTrue(face.isFinishing());
    }

    @Test
    public void belowApi30DialogAgreeOpensGameRefuseCloses() {
        prefs().edit().putBoolean(AGREED, true).commit();
        // On API 29 the entry screen shows a dialog instead of asking for a permission. The
        // finally block puts the real level back so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            OverSeaFaceActivity agreed = Robolectric.setupActivity(OverSeaFaceActivity.class);
            assertNull(shadowOf(agreed).getLastRequestedPermission());
            click(android.R.id.button1);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(OverSeaGameActivity.class.getName(), nextStarted(agreed));

            // A second entry screen opens its own dialog, which is now the latest one, so the next
            // click goes to it.
            OverSeaFaceActivity refused = Robolectric.setupActivity(OverSeaFaceActivity.class);
            click(android.R.id.button2);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(refused.isFinishing());
            assertNull(shadowOf(refused).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }

    @Test
    public void gameScreenGetsInitSuccessAndBackOpensExitDialog() {
        OverSeaGameActivity game = Robolectric.setupActivity(OverSeaGameActivity.class);
        // The listener's first log is the init reply: what 100 with INIT_SUCCESS.
        assertEquals("onCallBack what:100, obj:INIT_SUCCESS",
                ShadowLog.getLogsForTag("OverSeaGameActivity").get(0).msg);
        game.onBackPressed();
        shadowOf(getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button closes the exit dialog and keeps the game screen running.
        click(android.R.id.button2);
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }
}
