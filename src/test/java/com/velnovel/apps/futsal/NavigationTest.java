/*
 * Robolectric tests of the navigation drawer that the screens share. The drawer fragment's root
 * view is a ListView whose rows start section activities. The row of the screen being shown is
 * checked, and the back key closes an open drawer before it finishes the activity.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;
import com.velnovel.apps.futsal.ui.activity.SettingsActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingActivity;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity.Sections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static ListView drawerList(Activity a) {
        return (ListView) a.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
    }

    @Test
    public void tapOnEachSectionStartsItsActivity() {
        FreeBoardActivity activity = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        ListView list = drawerList(activity);
        // Row 0 on the free board starts nothing, and the loop below also skips FREE_BOARD.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (Sections s : Sections.values()) {
            if (s == Sections.FREE_BOARD) continue;
            // Each other section's row, at its indexSection, starts its activityClass.
            // getNextStartedActivity removes the intent it returns, so each check sees only one
            // tap.
            list.performItemClick(null, s.indexSection, s.indexSection);
            assertEquals(s.activityClass.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void currentSectionIsMarked() {
        ActivityController<FreeBoardActivity> board = Robolectric.buildActivity(FreeBoardActivity.class).setup();
        drawerList(board.get()).performItemClick(null, 2, 2);
        // Row 2 was tapped, yet after pause and resume the free board's own row 0 is checked
        // again. The mark follows the screen being shown, not the last tap.
        board.pause().resume();
        assertEquals(0, drawerList(board.get()).getCheckedItemPosition());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Sections.SETTINGS.indexSection, drawerList(settings).getCheckedItemPosition());
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        assertEquals(Sections.TRAINING.indexSection, drawerList(training).getCheckedItemPosition());
        drawerList(training).performItemClick(null, 0, 0);
        assertEquals(FreeBoardActivity.class.getName(),
                shadowOf(training).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        FreeBoardActivity activity = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        // The drawer opens without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back only starts closing the drawer, and idling plus computeScroll let the
        // slide finish while the activity stays open. The second back finishes it.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
