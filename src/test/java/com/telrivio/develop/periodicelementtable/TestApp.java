package com.telrivio.develop.periodicelementtable;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its user does and drives it: the main activity, the data load and the terms
 * of use, then navigation through the activity itself.
 */
public class TestApp {

    /** Starts the main activity, waits for the data and agrees to the terms of use. */
    public static ActivityController<MainActivity> start() throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForData();
        Fragment terms = controller.get().getSupportFragmentManager().findFragmentByTag("terms");
        // No terms dialog when they were already accepted.
        if (terms != null) {
            terms.getView().findViewById(R.id.agreeBtn).performClick();
            idle();
        }
        return controller;
    }

    /** Waits until ElementData has loaded in the background, then runs what the main thread has queued. */
    public static void waitForData() throws InterruptedException {
        // Gives up after 600 × 50 ms without failing; the caller's asserts catch data that never
        // loaded.
        for (int i = 0; i < 600 && !ElementData.getInstance().isLoaded(); i++) {
            Thread.sleep(50);
        }
        idle();
    }

    public static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions and posted
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the main activity shows now. */
    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens a screen the way the screens themselves do, through the activity's SelectionListener. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity activity, Class<T> screen) {
        // The activity takes the screen's class name.
        activity.onSelected(screen.getName());
        idle();
        return (T) screen(activity);
    }
}
