/*
 * Tests MainActivity's navigation. The toolbar's navigation icon opens the drawer, each drawer
 * item opens its screen, and the settings item opens a dialog. Back walks the screens in reverse,
 * restoring the element and property each had, and finishes the activity after the first screen.
 * Screen, element and property also survive destroying and restarting the activity, and an unknown
 * screen name falls back to the periodic table.
 */
package com.telrivio.develop.periodicelementtable;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter2;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementMultiPropFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.NuclidesTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PosterTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.SettingsDialog;
import com.telrivio.develop.periodicelementtable.ui.fragments.SolubilityListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the screen menu, back with the navigation state, and what survives a restart. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends FreshProcess {

    @Test
    public void toolbarMenuOpensEveryScreen() throws Exception {
        // With no saved state, the app opens on the periodic table screen.
        MainActivity activity = TestApp.start().get();
        Toolbar toolbar = TestApp.screen(activity).getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is found among the toolbar's children by checking that its
            // drawable is the toolbar's navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        // The drawer slides in over frames: let the time pass, then take the frame's scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // One scroll step moves the drawer to where the elapsed time puts it, so that it reports
        // as visible.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        // items[i] must open screens[i], so both arrays keep the same order.
        int[] items = {R.id.menu_element_list, R.id.menu_multi_property_list, R.id.menu_nuclide_chart,
                R.id.menu_solubility_table, R.id.menu_poster, R.id.menu_periodic_table};
        Class<?>[] screens = {ElementListFragment.class, ElementMultiPropFragment.class, NuclidesTableFragment.class,
                SolubilityListFragment.class, PosterTableFragment.class, PeriodicTableFragment.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            TestApp.idle();
            assertEquals(screens[i], TestApp.screen(activity).getClass());
        }
        // Settings opens a dialog tagged "settings", not a screen.
        menu.performIdentifierAction(R.id.menu_settings, 0);
        TestApp.idle();
        SettingsDialog settings = (SettingsDialog) activity.getSupportFragmentManager().findFragmentByTag("settings");
        assertTrue(settings.getDialog().isShowing());
    }

    @Test
    public void backRestoresPreviousScreenElementAndProperty() throws Exception {
        MainActivity activity = TestApp.start().get();
        PeriodicTableFragment table = (PeriodicTableFragment) TestApp.screen(activity);
        Spinner spinner = table.getView().findViewById(R.id.spinner);
        // The spinner is set through the adapter's index for HALF_LIFE_MSI, the property the table
        // must have again after back.
        spinner.setSelection(((PropertyListAdapter2) spinner.getAdapter()).indexOfProperty(PropertyKey.HALF_LIFE_MSI));
        // Cell 26 opens the card at index 25, the zero-based index asserted when the test comes
        // back to the table.
        table.onCellClicked(26);
        TestApp.idle();
        // On the iron card: swipe to oxygen, then open the list for the block property.
        ((ViewPager) TestApp.screen(activity).getView().findViewById(R.id.viewpager)).setCurrentItem(7, false);
        // Set directly just before leaving the card, so the list opens for BLOCK.
        NavigationState.setSelectedProperty(PropertyKey.BLOCK);
        TestApp.open(activity, ElementListFragment.class);

        activity.onBackPressed();
        TestApp.idle();
        assertEquals(ElementPagerFragment.class, TestApp.screen(activity).getClass());
        // Back from the list keeps the card's swiped-to element, 7, not the 25 it opened with.
        assertEquals(7, NavigationState.selectedElement);

        activity.onBackPressed();
        TestApp.idle();
        assertEquals(PeriodicTableFragment.class, TestApp.screen(activity).getClass());
        assertEquals(25, NavigationState.selectedElement);
        // The table gets back HALF_LIFE_MSI, the property it had when it was left, not BLOCK,
        // which was set later.
        assertEquals(PropertyKey.HALF_LIFE_MSI, NavigationState.getSelectedProperty());
        assertEquals(PeriodicTableFragment.class.getName(), NavigationState.getValidFragmentName());

        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With only the first screen left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenElementAndPropertySurviveRestart() throws Exception {
        ActivityController<MainActivity> first = TestApp.start();
        NavigationState.setSelectedElement(41);
        NavigationState.setSelectedProperty(PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE);
        TestApp.open(first.get(), ElementListFragment.class);
        first.pause().stop().destroy();
        // Reset so that 41 after the restart can only come from what the first activity saved.
        NavigationState.selectedElement = 0;

        // A second activity started in the same test reads that saved state.
        MainActivity next = TestApp.start().get();
        assertEquals(ElementListFragment.class, TestApp.screen(next).getClass());
        assertEquals(41, NavigationState.selectedElement);
        // The property is read back through Settings, not NavigationState.
        assertEquals(PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE, Settings.getInstance().getSelectedProperty());

        NavigationState.setSelectedFragment("com.telrivio.develop.periodicelementtable.ui.fragments.RemovedFragment");
        // A saved name for which no fragment class exists gives the periodic table's name.
        assertEquals(PeriodicTableFragment.class.getName(), NavigationState.getValidFragmentName());
    }
}
