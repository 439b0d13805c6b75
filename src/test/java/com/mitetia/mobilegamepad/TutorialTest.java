/*
 * Walks TutorialActivity's pager with its next button to the last page, checks that page's text
 * and the done icon, then checks that one more tap finishes the activity.
 */
package com.mitetia.mobilegamepad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import java.time.Duration;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextWalksThePagesAndClosesOnTheLast() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton next = tutorial.findViewById(R.id.act_tutorial_next);

        ViewPager pager = tutorial.findViewById(R.id.act_tutorial_viewpager);
        // Three taps move the pager from page 0 to page 3.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            // Robolectric draws no frames: the test ends the pager's smooth scroll as a frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        // The last page shows, with its own text.
        assertEquals(3, pager.getCurrentItem());
        // The id is looked up by name at run time, not through the R class.
        int lastText = tutorial.getResources().getIdentifier("fragment_tutorial_p_3", "id", tutorial.getPackageName());
        assertEquals(View.VISIBLE, pager.getChildAt(3).findViewById(lastText).getVisibility());
        // On the last page, the next button shows the done icon.
        assertEquals(R.drawable.ic_tutorial_done, shadowOf(next.getDrawable()).getCreatedFromResId());
        assertFalse(tutorial.isFinishing());
        // A tap on the last page finishes the tutorial.
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }
}
