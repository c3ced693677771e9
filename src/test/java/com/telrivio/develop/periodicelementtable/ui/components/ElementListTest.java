/*
 * Opens the element list through the app, selects atomic mass in the spinner, checks the second
 * row (helium) and the extent of its bar, flips the chart orientation in the settings dialog and
 * checks that the list and its bars turn, then taps helium to open its card.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.FreshProcess;
import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;
import com.telrivio.develop.periodicelementtable.TestApp;
import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter2;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 4: the element list with bar columns, its orientation dialog and opening a card. */
@RunWith(RobolectricTestRunner.class)
public class ElementListTest extends FreshProcess {

    @Test
    public void listsAllElementsWithBarsTurnsAndOpensCard() throws Exception {
        MainActivity activity = TestApp.start().get();
        View root = TestApp.open(activity, ElementListFragment.class).getView();
        Spinner spinner = root.findViewById(R.id.spinner);
        // The idle lets the spinner's selection callback reach NavigationState.
        spinner.setSelection(((PropertyListAdapter2) spinner.getAdapter()).indexOfProperty(PropertyKey.ATOMIC_MASS_MI));
        TestApp.idle();
        assertEquals(PropertyKey.ATOMIC_MASS_MI, NavigationState.getSelectedProperty());

        RecyclerView list = root.findViewById(R.id.elementListView);
        assertEquals(126, list.getAdapter().getItemCount());
        // Child 1 is the second row laid out, helium.
        View row = list.getChildAt(1);
        assertEquals("He", ((TextView) row.findViewById(R.id.symbol)).getText().toString());
        ChartColumnView bar = row.findViewById(R.id.column);
        assertFalse(bar.vertical);
        // In the default vertical list the bars lie flat; helium's bar starts at 0 and must end
        // above 0 and below 0.1.
        assertTrue(bar.start == 0 && bar.end > 0 && bar.end < 0.1f);

        root.findViewById(R.id.options_view).performClick();
        TestApp.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        ((SwitchCompat) dialog.getView().findViewById(R.id.dialog_elements_list_chart_orientation_view)).setChecked(true);
        // The switch takes effect when the dialog is dismissed: the setting, the list's layout
        // direction and the bar direction all change together.
        dialog.dismiss();
        TestApp.idle();
        assertTrue(Settings.getInstance().isElementsListHorizontal());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // Rows are rebound after the change, so the row is fetched again before its bar is
        // checked.
        row = list.getChildAt(1);
        assertTrue(((ChartColumnView) row.findViewById(R.id.column)).vertical);

        row.performClick();
        TestApp.idle();
        assertTrue(TestApp.screen(activity) instanceof ElementPagerFragment);
        // Helium is expected as element 1, as in the periodic table test.
        assertEquals(1, NavigationState.selectedElement);
    }
}
