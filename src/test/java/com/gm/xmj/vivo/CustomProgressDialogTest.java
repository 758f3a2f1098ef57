/*
 * Drives CustomProgressDialog on a Robolectric activity. After show, setContent(40) must move the
 * progress bar to 40 and label it "40%", and a click on the restart view must call DoRestart once.
 * Back must leave the dialog showing.
 */
package com.gm.xmj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogTest {
    @Test
    public void showsPercentRestartsOnItsWordAndIgnoresBack() {
        // A one-element array is used because the anonymous DoRestart can only capture a final
        // local but must still count calls.
        final int[] restarts = {0};
        CustomProgressDialog dialog = new CustomProgressDialog(Robolectric.setupActivity(Activity.class), new DoRestart() {
            @Override
            public void doRes() {
                restarts[0]++;
            }
        });
        dialog.show();
        dialog.setContent(40);
        assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.loadingTv)).getText().toString());
        dialog.findViewById(R.id.progress_dialog_restart).performClick();
        assertEquals(1, restarts[0]);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
