/*
 * A base activity that reports whether the device has a mobile or Wi-Fi connection that is up or
 * being set up, and stores each result in a field.
 */
package com.velnovel.apps.coach.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBarActivity;

public class VelnovelActivity extends ActionBarActivity {

    private boolean hasNetwork = false;
    private boolean hasWiFi = false;

    public boolean isConnectedToInternet() {
        ConnectivityManager con = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a given network type return null for it
        NetworkInfo mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        hasNetwork = mobile != null && mobile.isConnectedOrConnecting();
        hasWiFi = wifi != null && wifi.isConnectedOrConnecting();

        // Either network type is enough. The two fields hold the values from the most recent call,
        // so they only change when this method runs again.
        return hasNetwork || hasWiFi;
    }

}
