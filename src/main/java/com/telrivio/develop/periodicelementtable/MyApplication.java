/*
 * Application entry point that publishes itself through a static instance, loads element data at
 * start and reloads it when the locale changes. It also creates analytics trackers lazily, one per
 * `TrackerName`, and sends screen views named after a screen object's class.
 */
package com.telrivio.develop.periodicelementtable;

import android.app.Application;
import android.content.res.Configuration;

import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Set in `onCreate`, so `getInstance` returns null before the application is created.
     */
    private static MyApplication instance;
    public static MyApplication getInstance() { return instance; }

    private static final HashMap<TrackerName, Tracker> trackers = new HashMap<>();
    Locale currentLocale;

    private void reloadData() {
        ElementData.getInstance().reload();
    }

    /**
     * Synchronized so concurrent callers get one shared tracker per key, and every tracker is
     * built from the same `app_tracker` XML configuration.
     */
    synchronized public Tracker getTracker(TrackerName trackerId)
    {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(R.xml.app_tracker);
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }


    public void trackScreen(Object screen) {
        // The simple class name becomes the screen name, e.g. an instance of PeriodicTableFragment
        // is sent as "PeriodicTableFragment".
        String className = screen.getClass().getSimpleName();

        // Trigger screen event in Google Analytics
        TagLogger.debug(LogTag.TRACKER, "Tracker send: " + className);
        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName(className);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If locale was changed, reload elements data
        if (!currentLocale.equals(newConfig.locale)) {
            currentLocale = newConfig.locale;
            reloadData();
        }
    }

    @Override
    public void onCreate() {
        TagLogger.debug(LogTag.APP, "App onCreate");

        super.onCreate();
        // Assigned before `reloadData` so code run during the load can already reach the
        // application and `Settings`.
        instance = this;

        reloadData();

        // Captured after the first load, as the baseline for later locale comparisons.
        currentLocale = this.getResources().getConfiguration().locale;
    }

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }
}
