/*
 * Builds the drawer list in code from NavigationActivity.Sections, one row per section in
 * declaration order, so a row position equals the section's ordinal. The host activity must
 * implement NavigationDrawerCallbacks because onAttach casts it. setup has to be called with the
 * activity's DrawerLayout and Toolbar before the drawer can open or close, since until then
 * mDrawerLayout is null and closeDrawer and isDrawerOpen do nothing. A tap or a direct call to
 * selectItem checks the row, closes the drawer and reports the position to the activity.
 */
package com.velnovel.apps.futsal.ui.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.coach.ui.navigation.NavigationDrawerCallbacks;
import com.velnovel.apps.coach.ui.navigation.NavigationItem;
import com.velnovel.apps.futsal.R;

import java.util.ArrayList;

/**
 * Navigation drawer: lists the sections of NavigationActivity.Sections, marks the current one and
 * tells the activity which one was tapped.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<NavigationItem> items = new ArrayList<NavigationItem>();
        for (NavigationActivity.Sections section : NavigationActivity.Sections.values()) {
            items.add(new NavigationItem(section.indicatorStringId, section.resDrawable));
        }
        // The ListView is the fragment's whole view, so getView() returns this list.
        mDrawerList = new ListView(getActivity());
        mDrawerList.setBackgroundColor(Color.WHITE);
        // Single choice mode means setItemChecked leaves exactly one row marked.
        mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDrawerList.setAdapter(new ArrayAdapter<NavigationItem>(getActivity(),
                android.R.layout.simple_list_item_activated_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout's root is a TextView. The override sets its text and left icon so
                // the row does not show the adapter's default text for each item.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(items.get(position).getText());
                row.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getResourceDrawable(), 0, 0, 0);
                return row;
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerList;
    }

    /**
     * Joins the drawer to the activity's DrawerLayout and Toolbar.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The view found by fragmentId is the drawer that closeDrawer and isDrawerOpen act on.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle icon on the toolbar to the drawer's current open or closed
        // state.
        toggle.syncState();
    }

    /**
     * Marks the section, closes the drawer and hands the section on to the activity.
     */
    public void selectItem(int position) {
        // mDrawerList is null before onCreateView. Even then the call still closes the drawer and
        // reports the position.
        if (mDrawerList != null) {
            mDrawerList.setItemChecked(position, true);
        }
        closeDrawer();
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public boolean isDrawerOpen() {
        // Returns false before setup.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }
}
