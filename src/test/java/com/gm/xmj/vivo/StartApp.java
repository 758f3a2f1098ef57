/*
 * Follows the launch chain by hand. It builds the launcher activity from its intent, lets the main
 * looper run one second so delayed starts fire, then builds whatever activity was started next,
 * until nothing more is started. It finally prints the last screen built and the visible texts of
 * the latest dialog.
 */
package com.gm.xmj.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start (mvn -q test -Pstart): Robolectric creates OverSeaApplication from the manifest
 * and starts the launcher activity; each screen it starts is started in turn. Prints the screen
 * that shows and the text of its dialog. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            System.out.println("start " + next.getComponent().getClassName());
            // The activity is built with the intent that started it, so it gets that intent's
            // extras; asSubclass throws if the named class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Reads from the application's record, which sees starts made by any of the built
            // screens.
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so dialog button labels are printed. Hidden and empty views
        // are skipped, and children are walked depth-first in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
