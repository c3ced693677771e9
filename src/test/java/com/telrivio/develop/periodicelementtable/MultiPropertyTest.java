/*
 * Exercises the multi-property screen through its column headers. It adds columns until the add
 * button hides at five, replaces a property through the picker dialog and deletes a column with
 * the picker's button. It then switches the chart to horizontal and checks that orientation and
 * column titles come back after the screen is left and reopened. The pick helper reads the
 * activity field, and it only looks in the vertical header, so it is used before the orientation
 * is changed.
 */
package com.telrivio.develop.periodicelementtable;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementMultiPropFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Job 5: the multi-property list: add, replace, delete, orientation, saved and restored. */
@RunWith(RobolectricTestRunner.class)
public class MultiPropertyTest extends FreshProcess {

    /**
     * Stored by the test so pick can find dialog fragments.
     */
    private MainActivity activity;

    @Test
    public void columnsAreAddedReplacedDeletedTurnedAndRestored() throws Exception {
        activity = TestApp.start().get();
        View root = TestApp.open(activity, ElementMultiPropFragment.class).getView();
        View add = root.findViewById(R.id.options_add);
        // The screen starts with two columns; three clicks take it to five.
        assertEquals(2, count(root));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, add.getVisibility());
            add.performClick();
        }
        assertEquals(5, count(root));
        // Five columns is the limit at which the add button is hidden.
        assertEquals(View.GONE, add.getVisibility());

        DialogFragment picker = pick(root, 0);
        // The fourth visible item in the picker's list becomes the new property of column 0.
        View item = ((RecyclerView) picker.getView().findViewById(R.id.dialog_fragment_properties_list_recycler_view)).getChildAt(3);
        String title = ((TextView) item.findViewById(R.id.property_list_item_title_view)).getText().toString();
        item.performClick();
        TestApp.idle();
        // The header text only has to begin with the picked title; anything after it is not
        // checked.
        assertTrue(headerText(root, R.id.header_vertical, 0).startsWith(title));

        // The picker's button, which pick checks is visible, deletes column 1. That brings the
        // count to four and shows the add button again.
        pick(root, 1).getView().findViewById(R.id.dialog_fragment_properties_list_button).performClick();
        TestApp.idle();
        // Recorded after the delete, so it can be compared with the headers after the screen is
        // restored.
        List<String> shown = headers(root, R.id.header_vertical);
        assertEquals(4, count(root));
        assertEquals(View.VISIBLE, add.getVisibility());

        root.findViewById(R.id.options_view).performClick();
        TestApp.idle();
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        ((SwitchCompat) options.getView().findViewById(R.id.dialog_elements_list_chart_orientation_view)).setChecked(true);
        options.dismiss();
        TestApp.idle();
        assertEquals(View.GONE, root.findViewById(R.id.header_vertical).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.header_horizontal).getVisibility());

        // Leaving for another screen and opening this one again rebuilds its view, so the rest of
        // the test checks restored state and not the old views.
        TestApp.open(activity, ElementListFragment.class);
        root = TestApp.open(activity, ElementMultiPropFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.header_horizontal).getVisibility());
        RecyclerView list = root.findViewById(R.id.elementListView);
        // The list's layout manager must turn horizontal along with the header.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // Same titles in the same order as before leaving, now read from the horizontal header.
        assertEquals(shown, headers(root, R.id.header_horizontal));
    }

    private DialogFragment pick(View root, int column) {
        ((ViewGroup) root.findViewById(R.id.header_vertical).findViewById(R.id.container)).getChildAt(column).performClick();
        TestApp.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("properties_list");
        // The button must be visible, because the test later uses it to delete a column.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.dialog_fragment_properties_list_button).getVisibility());
        return dialog;
    }

    private static int count(View root) {
        // Counts header cells, one for each column.
        return ((ViewGroup) root.findViewById(R.id.header_vertical).findViewById(R.id.container)).getChildCount();
    }

    private static String headerText(View root, int header, int i) {
        ViewGroup row = (ViewGroup) ((ViewGroup) root.findViewById(header).findViewById(R.id.container)).getChildAt(i);
        // Each header cell keeps its title in the view with the id value.
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    private static List<String> headers(View root, int header) {
        List<String> texts = new ArrayList<>();
        ViewGroup container = root.findViewById(header).findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(headerText(root, header, i));
        }
        return texts;
    }
}
