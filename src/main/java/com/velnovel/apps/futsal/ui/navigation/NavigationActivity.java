/*
 * Base activity that places each subclass's layout inside a shared screen with a toolbar and a
 * navigation drawer. The drawer is linked to the `Sections` table, so picking an entry starts that
 * section's activity. `currentNavScreen` marks which entry is highlighted and keeps the current
 * screen from being relaunched. Each resume recomputes the usable screen size into static fields
 * on `VelnovelApplication`.
 */
package com.velnovel.apps.futsal.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnovel.apps.coach.ui.base.VelnovelActivity;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.navigation.NavigationDrawerCallbacks;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.ui.activity.ExerciseListActivity;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;
import com.velnovel.apps.futsal.ui.activity.SettingsActivity;
import com.velnovel.apps.futsal.ui.activity.StrategyFavouritesActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingListActivity;

public class NavigationActivity extends VelnovelActivity implements NavigationDrawerCallbacks {


    /**
     * Found and set up in setContentView, so onResume and onBackPressed need setContentView to
     * have run first.
     */
    protected NavigationDrawerFragment mNavigationDrawerFragment;

    protected Toolbar mToolbar;

    /**
     * Drawer position of this screen; it defaults to 0, which is FREE_BOARD, unless a subclass
     * assigns another value before setContentView.
     */
    protected int currentNavScreen;

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not used as the window content; the shared navigation layout is, and
        // the given layout is nested inside it below.
        super.setContentView(R.layout.activity_navigation_default);
        // Handle Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Handle Navigation Drawer
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer),mToolbar);
        // Highlights the current screen's entry; onNavigationDrawerItemSelected ignores a position
        // equal to currentNavScreen, so this does not relaunch the screen.
        mNavigationDrawerFragment.selectItem(currentNavScreen);

        // Inflate child's layout into the navigation container

        RelativeLayout navContainer = (RelativeLayout) findViewById(R.id.rl_nav_container);
        // Inflated with no parent, so the root's XML layout params are dropped; the MATCH_PARENT
        // params set below make it fill the container instead.
        View child = getLayoutInflater().inflate(layoutResID, null);

        navContainer.addView(child);
        try{
        child.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seleccionamos el item correspondiente a la [pantalla actual] en el
        // navigation drawer
        mNavigationDrawerFragment.selectItem(currentNavScreen);

        try{
            Display display = getWindowManager().getDefaultDisplay();

            // Desplega las unidades de la pantalla en pixeles
            Point size = new Point();
            display.getSize(size);
            int barPix = MetricTools.dpToPx(100);
            int toolbarHeight = MetricTools.dpToPx(150);

            // For example, a 1080 px wide display with dpToPx(100) returning 300 gives
            // SCREEN_WIDTH = 780.
            VelnovelApplication.SCREEN_WIDTH = size.x - barPix;//AnchoToolbar
            VelnovelApplication.SCREEN_HEIGHT = size.y - toolbarHeight;//AltoToolbarYTabs
            Log.e("SCREEN","altoPantalla="+VelnovelApplication.SCREEN_HEIGHT+" anchoPantalla="+VelnovelApplication.SCREEN_WIDTH);
        }catch (Exception e){

        }

    }

    public enum Sections {
        FREE_BOARD(0, R.string.Libre ,R.drawable.inicio_libre, FreeBoardActivity.class),
        STRATEGY(1, R.string.strategies,R.drawable.inicio_estrategia, StrategyFavouritesActivity.class),
        EXERCISE(2, R.string.exercises, R.drawable.inicio_ejercicio,ExerciseListActivity.class),
        TRAINING(3, R.string.trainings,R.drawable.inicio_entrenamiento ,TrainingListActivity.class),
        SETTINGS(4, R.string.settings, R.drawable.abicon_settings_off, SettingsActivity.class);

        public final int indexSection;
        public final int resDrawable;
        public final int indicatorStringId;
        public final Class activityClass;

        /**
         * The constructor takes the string id before the drawable, while the fields are declared
         * in the other order.
         */
        Sections(int indexTab, int indicatorStringId,int resDrawable, Class activityClass) {
            this.indexSection = indexTab;
            this.indicatorStringId = indicatorStringId;
            this.resDrawable = resDrawable;
            this.activityClass = activityClass;
        }

        /**
         * Uses declaration order, not indexSection, so each indexSection must equal its ordinal;
         * an index outside 0..4 throws ArrayIndexOutOfBoundsException.
         */
        public static Sections fromIndex(int indexTab) {
            return Sections.values()[indexTab];
        }

        // Gets appropriate section from string resource that matched passed string
        // If passed string matches no section reference, the first section is returned
        public static Sections fromTag(Context context, String tag) {

            // Compares against the text resolved in the current locale, so a tag saved under
            // another language falls through to FREE_BOARD.
            for (Sections section : Sections.values()) {
                //If indicatorStringId is equals then return that section
                if (context.getString(section.indicatorStringId).equals(tag)) {
                    return section;
                }
            }

            //If tag not found then return the first section by default
            return Sections.FREE_BOARD;
        }

    }

    // Cuando se selecciona un item en el navigation drawer
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (currentNavScreen != position) {
            // The drawer position indexes the enum directly, so drawer entries must be listed in
            // the same order as Sections.
            Intent intent = new Intent(this, Sections.values()[position].activityClass);
            // With CLEAR_TOP, if the target section is already in the back stack, the activities
            // above it are finished instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Both animations are set to no_anim, so switching sections does not show a
            // transition.
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it; the activity is left only when Back is
        // pressed with the drawer closed.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

}
