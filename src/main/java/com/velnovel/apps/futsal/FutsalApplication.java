package com.velnovel.apps.futsal;

import android.content.Context;
import android.view.WindowManager;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;

/**
 * The futsal application: its folder for exported boards and its analytics property. The display
 * is handed to MetricTools before VelnovelApplication.onCreate reads the screen size.
 */
public class FutsalApplication extends VelnovelApplication {

    private static final String FOLDER = "/VelnovelFutsal";

    @Override
    public void onCreate() {
        PROPERTY_ID = "UA-FUTSAL-1";
        setDisplay(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        super.onCreate();
    }

    @Override
    public String getFolder() {
        return FOLDER;
    }
}
