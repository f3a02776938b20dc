/*
 * Stand-in for the analytics service's tracker (com.google.android.gms.analytics.Tracker): it
 * keeps, in memory, each hit it is given together with the screen name set at that moment.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String propertyId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&tid", propertyId);
        hit.put("&cd", screenName);
        hits.add(hit);
    }
}
