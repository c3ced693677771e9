/*
 * Starts MainActivity fresh under Robolectric to check the loaded data and default screen, the
 * terms dialog's agree, refuse and back paths with what each persists, a locale change that
 * reloads ElementData off the main thread, and the screen name logged by the analytics tracker.
 * Tests that need the terms dialog build the activity themselves rather than through
 * TestApp.start, which agrees to it.
 */
package com.telrivio.develop.periodicelementtable;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.NuclidesTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 (start, terms of use), 11 (locale change) and 13 (screen tracking). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends FreshProcess {

    @Test
    public void startShowsShippedDataOnDefaultScreen() throws Exception {
        MainActivity activity = TestApp.start().get();
        ElementData data = ElementData.getInstance();
        assertTrue(data.isLoaded());
        assertEquals("H", data.getElement(1).symbol);
        assertEquals("Hydrogen", data.getElement(1).name);
        // values and numericValues are indexed by element from 0, so index 0 is hydrogen.
        assertEquals("1", data.getProperty(PropertyKey.GROUP).values[0]);
        assertEquals("s", data.getProperty(PropertyKey.BLOCK).values[0]);
        assertEquals(1.008f, data.getProperty(PropertyKey.STANDARD_ATOMIC_MASS_NIM).numericValues[0], 1e-5f);
        assertEquals("Og", data.getElement(118).symbol);
        assertTrue(TestApp.screen(activity) instanceof PeriodicTableFragment);
    }

    @Test
    public void termsOfUseBlockTheFirstStartUntilAgreed() {
        // Built directly, not through TestApp.start, so the terms dialog is still up; setup runs
        // the activity through create, start and resume.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment terms = (DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("terms");
        assertTrue(terms.getDialog().isShowing());
        assertFalse(terms.isCancelable());

        terms.getView().findViewById(R.id.agreeBtn).performClick();
        TestApp.idle();
        assertTrue(Settings.getInstance().isTermsAccepted());
        assertFalse(terms.isAdded());
        assertFalse(first.get().isFinishing());

        // The first activity is torn down fully; the second shows no terms dialog only because the
        // agreement was persisted.
        first.pause().stop().destroy();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("terms"));
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment terms = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("terms");
        terms.getView().findViewById(R.id.disagreeBtn).performClick();
        assertTrue(first.isFinishing());
        // getBoolean defaults to true, so the assertion holds only if false was actually written
        // under this key.
        assertFalse(MyApplication.getInstance().getSharedPreferences("SETTINGS", 0)
                .getBoolean("USER_ACCEPT_TERM_OF_USE", true));

        // Asked again on the next start; back on the dialog closes the app too.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        terms = (DialogFragment) next.getSupportFragmentManager().findFragmentByTag("terms");
        // A full back press, down then up, sent to the dialog itself; it finishes the activity
        // while the non-cancelable dialog stays showing.
        terms.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        terms.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(next.isFinishing());
        assertTrue(terms.getDialog().isShowing());
    }

    @Test
    public void localeChangeReloadsDataAndKeepsEnglishNames() throws Exception {
        MainActivity activity = TestApp.start().get();
        Fragment screen = TestApp.screen(activity);
        ElementData data = ElementData.getInstance();
        List<PropertyData> before = data.properties;

        // "+fr" adds French to the current qualifiers, and the application's configuration
        // callback is fired by hand to start the reload.
        RuntimeEnvironment.setQualifiers("+fr");
        MyApplication app = MyApplication.getInstance();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        // Waits up to 30 s (600 times 50 ms) for a new properties list that is also loaded;
        // checking identity alone could catch a half-finished reload.
        for (int i = 0; i < 600 && (data.properties == before || !data.isLoaded()); i++) {
            Thread.sleep(50);
        }
        TestApp.idle();

        assertTrue(data.isLoaded());
        assertNotSame(before, data.properties);
        // DataPreparedEvent rebuilt the screen on the new data.
        assertNotSame(screen, TestApp.screen(activity));
        // ENG_NAME keeps the English name under the French locale.
        assertEquals("Hydrogen", data.getProperty(PropertyKey.ENG_NAME).values[0]);
    }

    @Test
    public void eachScreenViewIsReportedWithItsName() throws Exception {
        MainActivity activity = TestApp.start().get();
        TestApp.open(activity, NuclidesTableFragment.class);
        // The analytics Tracker writes each hit to the log under this tag with the screen name as
        // &cd, so the newest entry names the screen just opened.
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        assertTrue(hits.get(hits.size() - 1).msg.contains("&cd=NuclidesTableFragment"));
    }
}
