/*
 * Job test for first launch: it resolves the launcher intent, agrees in the dialog that
 * StartActivity shows, and checks that the activity finishes into MainActivity after storing the
 * server's switches.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.fish.activity.MainActivity;
import com.wellano.fish.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartJobTest extends JobTest {

    /** The launcher entry opens StartActivity; agreeing caches the switches and opens MainActivity. */
    @Test
    public void agreeingCachesConfigAndOpensMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wellano.fish");
        // The manifest's launcher entry must point at StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        // The dialog is shown during setup, so the latest dialog is the agreement prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing waits on a request, so the looper runs until the activity is finishing.
        assertTrue(waitFor(() -> start.get().isFinishing()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
        // Preferences are cleared before each test, so this value can only have been stored during
        // this launch.
        assertEquals("0", SPUtils.getInstance().getString("app.ad.switch"));
    }
}
