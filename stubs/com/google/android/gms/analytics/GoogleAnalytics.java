package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (a reporting service that can't be reached here): hands out
 * trackers that keep their hits on this device.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource is not read: there is no service to send to.
     */
    public Tracker newTracker(int configResId) {
        // The real library would configure this tracker from that resource.
        return new Tracker();
    }
}
