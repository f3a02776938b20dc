/*
 * Under Robolectric, loads the Application declared in the manifest and finds the launcher
 * activity through the package manager instead of naming it. The activity is then built with that
 * launch intent and driven to the resumed state. Its toolbar title and drawer rows, with a star on
 * checked rows, are gathered into text printed to standard output. The asserts pin the launcher to
 * FreeBoardActivity, require a non-empty folder, and expect five drawer rows in a fixed order with
 * the first one checked.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the Application from the manifest, then the launcher activity
 * brought to the resumed state; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsFreeBoardWithToolbarAndDrawer() throws Exception {
        // The cast fails if the manifest's application class is not a VelnovelApplication.
        VelnovelApplication app = (VelnovelApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent's component and is loaded by reflection.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        // The drawer fragment's view is the ListView itself, so it can be cast directly.
        ListView drawer = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        StringBuilder screen = new StringBuilder("Screen: " + launcher.getSimpleName()
                + "\nTitle: " + toolbar.getTitle() + "\nDrawer:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            TextView row = (TextView) drawer.getAdapter().getView(i, null, drawer);
            screen.append("\n  ").append(drawer.isItemChecked(i) ? "* " : "  ").append(row.getText());
        }
        System.out.println(screen);

        assertEquals(FreeBoardActivity.class, launcher);
        assertTrue(app.getFolder().length() > 0);
        assertEquals(5, drawer.getAdapter().getCount());
        assertTrue(drawer.isItemChecked(0));
        // Expected row order: free board, strategies, exercises, trainings and settings. Other
        // tests rely on row 2 being exercises.
        int[] sections = { R.string.Libre, R.string.strategies, R.string.exercises, R.string.trainings, R.string.settings };
        for (int i = 0; i < sections.length; i++) {
            assertEquals(app.getString(sections[i]), ((TextView) drawer.getAdapter().getView(i, null, drawer)).getText().toString());
        }
    }
}
