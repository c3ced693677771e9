/*
 * Drives MainActivity through the element card in a Robolectric test. One test pages the card to
 * index 25, then follows the card's photo dialog, links, shell animation, atomic-model picker and
 * property rows to other screens. A second test shows that turning on the 3D setting gives solid
 * crystal rows a click that starts UnityPlayerActivity, and a third builds that activity directly.
 * openCard must run first in each card test, because it stores the controller and activity that
 * the dialog and choose helpers read.
 */
package com.telrivio.develop.periodicelementtable;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.components.ElectronicShellsView;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;
import com.telrivio.unityperiodictable.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElementCardTest extends FreshProcess {

    /**
     * Set by openCard; kept so the first test can pause and resume the activity to check what it
     * saves.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardPagesThroughElementsAndLeadsOn() throws Exception {
        // Opens at index 0 and then jumps to 25. The tab label "26 Fe" shows that pager positions
        // are zero-based while the label shows the element number.
        ElementPagerFragment card = openCard(0);
        ViewPager pager = card.getView().findViewById(R.id.viewpager);
        TabLayout tabs = card.getView().findViewById(R.id.sliding_tabs);
        // Switching without smooth scroll changes the page at once; the idle call lets the
        // page-change listeners update NavigationState and the tabs before the asserts.
        pager.setCurrentItem(25, false);
        TestApp.idle();
        assertEquals(25, NavigationState.selectedElement);
        assertEquals(25, tabs.getSelectedTabPosition());
        assertEquals("26 Fe", tabs.getTabAt(25).getText().toString());
        // The page root is the list's parent, and the name and link views are looked up from it.
        ExpandableListView list = list(pager, 25);
        View page = (View) list.getParent();
        assertEquals("IRON", ((TextView) page.findViewById(R.id.name)).getText().toString());
        // openCard cleared expandedGroups, so every group is collapsed and visible child 3 is the
        // header of group 3, the crystal-structure group.
        assertEquals(activity.getString(R.string.crystal_structure), ((TextView) list.getChildAt(3)).getText().toString());

        // The appearance image opens the photo with its copyright line
        row(list, 0, 0).findViewById(R.id.elementPreviewIV).performClick();
        TestApp.idle();
        // The photo opens as a DialogFragment tagged "dialog".
        View photo = dialog("dialog");
        assertEquals(View.VISIBLE, photo.findViewById(R.id.scaleIV).getVisibility());
        assertEquals(ElementData.getInstance().getProperty(PropertyKey.IMAGE_COPYRIGHT).displayValues[25].toString(),
                ((TextView) photo.findViewById(R.id.copyrightTV)).getText().toString());
        photo.findViewById(R.id.closeBtn).performClick();
        // Group 0 is collapsed again, so when group 2 is expanded below, group 0's children are no
        // longer in the list ahead of it.
        list.collapseGroup(0);

        page.findViewById(R.id.wiki_link).performClick();
        // Each getNextStartedActivity call takes the oldest recorded intent, so the link clicks
        // must be read back one at a time, in order.
        assertEquals("https://en.wikipedia.org/wiki/Iron", shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.youtube_link).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video link is a YouTube search built from the element's names joined with OR.
        assertEquals("https://www.youtube.com/results?search_query=(Iron+OR+Iron+OR+Ferrum)+Element", video.getDataString());

        // The shells animate on the current page; a click stops and restarts them, a long press
        // picks the atomic model
        ElectronicShellsView shells = row(list, 2, 3).findViewById(R.id.shells);
        // The window draws the quantum model's electron cloud, the default, without overflowing
        View window = activity.getWindow().getDecorView();
        // Nothing is asserted here: under native graphics the whole window is drawn into a bitmap
        // of its own size, and the test only needs that to finish without throwing.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        shells.performClick();
        // Animation is on by default, so the first click turns it off and the second turns it back
        // on.
        assertFalse(card.animateShells);
        shells.performClick();
        assertTrue(card.animateShells);
        shells.performLongClick();
        AlertDialog models = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first entry sets atomicModel to 0 and closes the picker.
        shadowOf(models).clickOnItem(0);
        assertEquals(0, card.atomicModel);
        assertFalse(models.isShowing());
        // The page swiped to, built before the pick, shows the picked model too
        pager.setCurrentItem(24, false);
        TestApp.idle();
        list(pager, 24).findViewById(R.id.shells).performLongClick();
        // The picker opened from page 24 comes up with the current model already checked.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        // Dismissed so that the next latest-dialog lookup does not find this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pager.setCurrentItem(25, false);
        TestApp.idle();

        // A property opens the list coloured by it, then, back on the card, the table
        choose(row(list, 2, 0), R.id.dialog_transition_options_list_view);
        assertTrue(TestApp.screen(activity) instanceof ElementListFragment);
        assertEquals(PropertyKey.STANDARD_ATOMIC_MASS_NIM, NavigationState.getSelectedProperty());
        activity.onBackPressed();
        TestApp.idle();
        // Back shows the card again, so the pager is looked up again from the screen now shown
        // instead of reusing the old reference.
        pager = TestApp.screen(activity).getView().findViewById(R.id.viewpager);
        // Group 2, child 10 is the Pauling electronegativity row, and this time the table option
        // is chosen.
        choose(row(list(pager, 25), 2, 10), R.id.dialog_transition_options_table_view);
        assertTrue(TestApp.screen(activity) instanceof PeriodicTableFragment);
        assertEquals(PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE, NavigationState.getSelectedProperty());
        Spinner spinner = TestApp.screen(activity).getView().findViewById(R.id.spinner);
        assertEquals(PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE, ((PropertyData) spinner.getSelectedItem()).property);
        controller.pause();
        // After pause, the activity's private preferences hold the selected property's enum name
        // under PROPERTY_CODE.
        assertEquals("ELECTRONEGATIVITY_BY_PAULING_SCALE", activity.getPreferences(0).getString("PROPERTY_CODE", null));
        // Resumed so the activity is left running, as it was before the pause.
        controller.resume();
    }

    @Test
    public void settingsSwitchLetsSolidCrystalsOpenThe3dView() throws Exception {
        // Set before the card is built, so its pages start without the 3D click.
        Settings.getInstance().setShow3D(false);
        ViewPager pager = openCard(25).getView().findViewById(R.id.viewpager);
        // Group 3, child 0 is the crystal-structure value row.
        assertFalse(row(list(pager, 25), 3, 0).findViewById(R.id.property_value).hasOnClickListeners());

        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        TestApp.idle();
        // The settings dialog is tagged "settings"; one click on the switch flips show3D from
        // false to true.
        dialog("settings").findViewById(R.id.settings_show_3d_view).performClick();
        TestApp.idle();
        assertTrue(Settings.getInstance().isShow3D());

        // The pages are rebuilt: iron's lattice now opens the 3D view, helium's gas does not
        View crystal = row(list(pager, 25), 3, 0).findViewById(R.id.property_value);
        assertTrue(crystal.hasOnClickListeners());
        crystal.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The started activity receives the lattice kind for iron's crystal as its message extra.
        assertEquals("crystal_struct_bcc", intent.getStringExtra("ARGUMENT_UNITY_MESSAGE"));
        pager.setCurrentItem(1, false);
        TestApp.idle();
        assertFalse(row(list(pager, 1), 3, 0).findViewById(R.id.property_value).hasOnClickListeners());
    }

    @Test
    public void threeDViewHostsThePlayer() {
        // Builds the intent the card would send, so the player activity can be tested on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .putExtra("ARGUMENT_UNITY_MESSAGE", "crystal_struct_bcc");
        // setup takes the activity through create, start and resume.
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        View player = ((ViewGroup) unity.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        // The player view is the content's first child and holds focus, so key events reach it.
        assertTrue(player.isFocused());
        // These calls assert nothing; the key, touch, focus-loss and low-memory callbacks only
        // have to run without throwing.
        unity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        unity.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        unity.get().onWindowFocusChanged(false);
        unity.get().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // Tears the activity down through pause, stop and destroy.
        unity.pause().stop().destroy();
    }

    private ElementPagerFragment openCard(int element) throws Exception {
        controller = TestApp.start();
        activity = controller.get();
        // Clearing every flag makes each page open with all groups collapsed, which the
        // child-index lookups in the tests depend on.
        Arrays.fill(NavigationState.expandedGroups, false);
        // Set before the card is opened, so the pager starts at this element.
        NavigationState.setSelectedElement(element);
        return TestApp.open(activity, ElementPagerFragment.class);
    }

    private static ExpandableListView list(ViewPager pager, int page) {
        // Page 25's list is tagged "expandableListView25"; the result is null if that page is not
        // currently built under the pager.
        return pager.findViewWithTag("expandableListView" + page);
    }

    // Expands the group and scrolls its child into view
    private static View row(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        // The flat position counts group headers and expanded children. With groups 0 and 1
        // collapsed, group 2's header is flat 2, so group 2, child 3 is flat 6.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.setSelection(flat);
        // The idle lets the list lay out after the selection, so the row's view exists before it
        // is fetched.
        TestApp.idle();
        // getChildAt counts only views on screen, so the first visible flat position is subtracted
        // from the row's flat position.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private View dialog(String tag) {
        // Returns the view of the dialog fragment shown under the tag; it fails if no such
        // fragment exists.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private void choose(View propertyRow, int option) {
        // A click on a property row opens the "go_options" dialog; the idle commits that dialog
        // before its option is clicked.
        propertyRow.performClick();
        TestApp.idle();
        dialog("go_options").findViewById(option).performClick();
        TestApp.idle();
    }
}
