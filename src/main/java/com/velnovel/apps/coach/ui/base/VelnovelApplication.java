package com.velnovel.apps.coach.ui.base;

import android.app.Application;
import android.content.Context;
import android.view.Display;

import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public abstract class VelnovelApplication extends Application {

    protected static VelnovelApplication instance;
    /**
     * These defaults are read by StrategyData, which needs NUMBER_OF_ELEMENTS to be at least twice
     * NUMBER_OF_PLAYERS_IN_A_TEAM.
     */
    public static int NUMBER_OF_PLAYERS_IN_A_TEAM = 5;
    public static int NUMBER_OF_ELEMENTS = 11;
    
    /**
     * These values hold until onCreate replaces them with the MetricTools sizes.
     */
    public static int SCREEN_HEIGHT = 5;
    public static int SCREEN_WIDTH = 11;

	//Recurso del tracker que se debe utilizar
    protected int resTracker;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    
	public static int GENERAL_TRACKER = 0;
	
	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from an organization.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from an organization.
    }
    
	// Property used by Google Analytics Track to identify the application
    protected static String PROPERTY_ID;
    
	protected Display display;

    public static synchronized VelnovelApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // Set before any other work so that singletons such as VelnovelPreferences can use
        // getInstance().
        instance = this;
    	SCREEN_WIDTH = MetricTools.getInstance().getInicioAncho();
   		SCREEN_HEIGHT = MetricTools.getInstance().getInicioAlto();
    }
    
    @Override
    public Display getDisplay() {
    	return display;
    }

    public void setDisplay(final Display display) {
    	this.display = display;
    }

    /**
     * Each tracker is created once and cached; every name except APP_TRACKER is built from
     * resTracker.
     */
    public synchronized Tracker getTracker(TrackerName appTracker) {
        if (!mTrackers.containsKey(appTracker)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if(appTracker == TrackerName.APP_TRACKER) {
            	t = analytics.newTracker(PROPERTY_ID);
            } else if (appTracker == TrackerName.GLOBAL_TRACKER) {
            	t = analytics.newTracker(resTracker);
            } else {
            	t = analytics.newTracker(resTracker);
            }
            mTrackers.put(appTracker, t);
        }
        return mTrackers.get(appTracker);
    }

    /** 
     * Method that sends a screen view to Google Analytics using the APP_TRACKER,
     * which is identified by PROPERTY_ID.
     * 
     * @param context
     * @param description
     */
    public void sendTrack(Context context, String description) {
    	// Any failure is logged and swallowed, so tracking never interrupts the caller.
    	try {
			Tracker tracker = this.getTracker(TrackerName.APP_TRACKER);
			tracker.setScreenName(description);
			// Send a screen view.
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			Log.e("Tracker","Error mandando tracker " + description,e);
		}
    }
    
    public abstract String getFolder();
}
