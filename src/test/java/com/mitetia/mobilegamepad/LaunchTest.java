/*
 * Launches MainActivity on a fresh install and checks the first-run screen: a black background,
 * the tutorial started, and the connection dialog open on its main layer. A second launch must
 * start no tutorial.
 */
package com.mitetia.mobilegamepad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTutorialAndConnectionDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs what setup posted to the main looper before the screen is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // 0xFF000000 is opaque black in ARGB.
        assertEquals(0xFF000000, ((ColorDrawable) activity.findViewById(R.id.baseLayout).getBackground()).getColor());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_connections_layer_main).getVisibility());
        assertEquals("CLOSE", ((Button) dialog.findViewById(R.id.view_connections_button_close)).getText().toString());

        // The tutorial opens on the first run only.
        dialog.dismiss();
        // The first activity is fully torn down before a second is built in the same test, so only
        // stored state can carry over.
        controller.pause().stop().destroy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
