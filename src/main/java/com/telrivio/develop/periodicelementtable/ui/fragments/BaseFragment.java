/*
 * Base class for fragments in this package. On attach it binds the host activity as a
 * SelectionListener and fetches the ElementData singleton. It logs each view creation and resume.
 * After the view is created it reports the fragment to the application's screen tracking. On
 * resume it may show an interstitial ad, which subclasses can stop by overriding
 * shouldShowInterstitialOnResume.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telrivio.develop.periodicelementtable.MyApplication;
import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.services.InterstitialAds;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach from the host context, so it stays null until the fragment is attached.
     */
    SelectionListener listener;
    ElementData repository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Instantiate the listener so we can send events to the host
            listener = (SelectionListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

        // Fetched only after the cast succeeds, so a host that lacks SelectionListener never gets
        // this far.
        repository = ElementData.getInstance();

    }

    @Override
    public void onResume() {
        TagLogger.debug(LogTag.CUSTOM_FRAGMENT, getClass().getSimpleName() + " onResume");
        // Subclasses return false from shouldShowInterstitialOnResume to stop an interstitial from being
        // offered each time they resume.
        if (shouldShowInterstitialOnResume()) {
            InterstitialAds.getInstance(getActivity()).showIfReady();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TagLogger.debug(LogTag.CUSTOM_FRAGMENT, getClass().getSimpleName() + " onViewCreated");
        MyApplication.getInstance().trackScreen(this);
    }

    public interface SelectionListener {
        void onSelected(String fragmentName);
    }

    protected boolean shouldShowInterstitialOnResume() {
        return true;
    }

}
