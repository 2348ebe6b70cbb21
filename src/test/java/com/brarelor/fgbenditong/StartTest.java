/*
 * Checks that MainActivity switches fragments by tab and handles the back key. shown returns the
 * first fragment that is not hidden, so these tests rely on the inactive tabs being hidden. Each
 * tab click is followed by a poll until the expected fragment type is the visible one. The back
 * test then destroys the activity and checks by reflection that MyApp's activities list no longer
 * holds it.
 */
package com.brarelor.fgbenditong;

import android.support.v4.app.Fragment;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.fragment.ConsultFragment;
import com.brarelor.fgbenditong.fragment.HomeFragment;
import com.brarelor.fgbenditong.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Job 1: MainActivity starts on the home tab, and the tabs switch the fragment. */
public class StartTest extends AppTestBase {

    /**
     * Returns null when every fragment is hidden or none has been added yet, which the first poll
     * waits past.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchTheFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shown(activity) != null);
        assertTrue(shown(activity) instanceof HomeFragment);

        activity.findViewById(R.id.main_zixun).performClick();
        idleUntil(() -> shown(activity) instanceof ConsultFragment);

        activity.findViewById(R.id.main_my).performClick();
        idleUntil(() -> shown(activity) instanceof MyFragment);

        activity.findViewById(R.id.main_home).performClick();
        idleUntil(() -> shown(activity) instanceof HomeFragment);
    }

    /** Back twice leaves, and the app lets the activity go once it is destroyed. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = started.get();
        // The first press leaves the activity open, and the second comes with no time passing,
        // well inside the two-second window.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle, so destroy happens before MyApp's list is checked.
        started.pause().stop().destroy();
        assertFalse(ReflectionHelpers.<List<?>>getField(MyApp.getInstance(), "activities").contains(activity));
    }
}
