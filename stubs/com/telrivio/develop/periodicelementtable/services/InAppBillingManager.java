package com.telrivio.develop.periodicelementtable.services;

import android.app.Activity;

import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;

/**
 * Stand-in for the app store's billing service (not reachable here): every purchase ends unpaid,
 * so no purchase event is posted and the poster stays locked.
 */
public class InAppBillingManager {
    private static InAppBillingManager instance;

    public static InAppBillingManager getInstance() {
        if (instance == null) {
            instance = new InAppBillingManager();
        }
        return instance;
    }

    public void launchPosterPurchase(Activity activity) {
        TagLogger.debug(LogTag.INAPP, "Poster purchase not completed: no billing service");
    }
}
