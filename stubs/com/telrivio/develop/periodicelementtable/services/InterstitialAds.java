package com.telrivio.develop.periodicelementtable.services;

import android.app.Activity;

import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;

/**
 * Stand-in for the interstitial ad network (not reachable here): no ad is ever loaded, so
 * showIfReady never shows one.
 */
public class InterstitialAds {
    private static InterstitialAds instance;

    public static InterstitialAds getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAds();
        }
        return instance;
    }

    public void showIfReady() {
        TagLogger.debug(LogTag.ADV, "No interstitial ad ready");
    }
}
