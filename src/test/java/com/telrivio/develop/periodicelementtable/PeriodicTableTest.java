/*
 * Exercises the periodic table screen under Robolectric in two ways: through the running app,
 * where the spinner, the legend and the preferences dialog change what is drawn and what is saved,
 * and through a bare ScalableTableView fed by a PeriodicTableRenderer, where a listener logs what
 * each tap hits. Both tests feed the views synthetic touch events built by event(), which advances
 * the shared time field on each call. Colours are checked by rendering the table into a bitmap and
 * reading one pixel.
 */
package com.telrivio.develop.periodicelementtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.adapter.PeriodicTableRenderer;
import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter2;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.TextLength;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which hydrogenPixel needs for its
 * colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeriodicTableTest extends FreshProcess {

    /**
     * Kept so the first test can pause and resume the activity to make it save and restore its
     * preferences.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Event clock for event(); it starts at 0 and grows by 300 ms per event across the whole test.
     */
    private long time;

    @Test
    public void tableFollowsSpinnerAndPreferencesAndOpensTappedElement() throws Exception {
        controller = TestApp.start();
        MainActivity activity = controller.get();
        // Set before the fragment opens, so the legend frame starts INVISIBLE as asserted below.
        NavigationState.legendVisible = false;
        // Starting on BLOCK gives a known first colour to compare against.
        NavigationState.setSelectedProperty(PropertyKey.BLOCK);
        View view = TestApp.open(activity, PeriodicTableFragment.class).getView();
        ScalableTableView table = view.findViewById(R.id.tableview);
        assertEquals(color(PropertyKey.BLOCK), hydrogenPixel(table));

        // Another property in the spinner recolours the cells and fills the legend with its rows
        Spinner spinner = view.findViewById(R.id.spinner);
        // indexOfProperty turns the key into the spinner position; the idle after it lets the
        // selection callback run before the checks.
        spinner.setSelection(((PropertyListAdapter2) spinner.getAdapter()).indexOfProperty(PropertyKey.PHASE_AT_STP));
        TestApp.idle();
        assertEquals(PropertyKey.PHASE_AT_STP, NavigationState.getSelectedProperty());
        assertEquals(color(PropertyKey.PHASE_AT_STP), hydrogenPixel(table));
        PropertyData phase = ElementData.getInstance().getProperty(PropertyKey.PHASE_AT_STP);
        ViewGroup legend = (ViewGroup) ((ScrollView) view.findViewById(R.id.legend_scroll)).getChildAt(0);
        // The legend holds one row per translation of the property, and its first row shows the
        // first value the map iterates.
        assertEquals(phase.translations.size(), legend.getChildCount());
        assertEquals(phase.translations.values().iterator().next(), ((TextView) legend.getChildAt(0)).getText().toString());

        // The legend button shows the legend, a tap on the legend hides it
        View frame = view.findViewById(R.id.legend_frame);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        view.findViewById(R.id.legendButton).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        legend.performClick();
        assertEquals(View.INVISIBLE, frame.getVisibility());

        // Preferences: SUPER_LONG without snapping, saved with the property on pause
        View prefs = showPreferences(activity, view);
        // The defaults are the LONG type with snap to fit on, so both clicks below change
        // something.
        assertTrue(checked(prefs, R.id.pt_type_radio_button_long));
        assertTrue(checked(prefs, R.id.checkbox_snap_to_fit_crop));
        prefs.findViewById(R.id.pt_type_radio_button_super_long).performClick();
        prefs.findViewById(R.id.checkbox_snap_to_fit_crop).performClick();
        prefs.findViewById(R.id.ok_button).performClick();
        TestApp.idle();
        // Pausing is what writes the type, the snap flag and the property code into the activity's
        // private preferences.
        controller.pause();
        SharedPreferences saved = activity.getPreferences(Context.MODE_PRIVATE);
        assertEquals("SUPER_LONG", saved.getString("PT_TYPE", null));
        assertFalse(saved.getBoolean("PT_SNAP_TO_FIT_CROP", true));
        assertEquals("PHASE_AT_STP", saved.getString("PROPERTY_CODE", null));
        controller.resume();
        TestApp.idle();

        // Helium closes the top row: pull the table's end into view and tap it
        int width = table.getWidth();
        // The drag goes far past the end, so the test expects scrolling to stop at the table's
        // right edge; width - 5 then lands in the last column of the top row.
        drag(table, 400, 300, -4000, 300);
        tap(table, width - 5, 85);
        TestApp.idle();
        assertTrue(TestApp.screen(activity) instanceof ElementPagerFragment);
        // Helium, atomic number 2, is expected as 1 here.
        assertEquals(1, NavigationState.selectedElement);

        // Back on the table, the saved type and snap mode are restored
        activity.onBackPressed();
        TestApp.idle();
        prefs = showPreferences(activity, TestApp.screen(activity).getView());
        assertTrue(checked(prefs, R.id.pt_type_radio_button_super_long));
        assertFalse(checked(prefs, R.id.checkbox_snap_to_fit_crop));
    }

    @Test
    public void tapsMapToElementsAndHeadersAndFollowPinchAndDrag() throws Exception {
        // The renderer reads ElementData, which must be loaded before any tap is mapped.
        TestApp.waitForData();
        List<String> log = new ArrayList<>();
        PeriodicTableRenderer renderer = new PeriodicTableRenderer(new PeriodicTableRenderer.TableListener() {
            public void onCornerClicked() { log.add("corner"); }
            public void onRowHeaderClicked(int period) { log.add("P" + period); }
            public void onColumnHeaderClicked(int group) { log.add("G" + group); }
            public void onCellClicked(int number) { log.add("" + number); }
        });
        ScalableTableView table = new ScalableTableView(RuntimeEnvironment.getApplication());
        table.setCellWidth(60);
        table.setCellHeight(60);
        table.setHeaderWidth(80);
        table.setHeaderHeight(80);
        table.setAdapter(renderer);
        // Laying out by hand gives the view a size without an activity.
        table.layout(0, 0, 2000, 900);

        // LONG: H and He in row 0, La and Lr in the strips below the blank row 8
        int[][] taps = {{0, 0}, {0, 17}, {0, 1}, {9, 3}, {10, 17}, {8, 5}, {-1, 17}, {9, -1}, {8, -1}, {-1, -1}};
        // 110 is the 80 px header plus half a 60 px cell, so each pair hits the centre of cell
        // (row, column); -1 gives 50, inside the header. The blank cell (0, 1), the blank row 8
        // and its header log nothing, while the row header of row 9, the lanthanide strip, reports
        // P6.
        for (int[] t : taps) tap(table, 110 + 60 * t[1], 110 + 60 * t[0]);
        assertEquals(Arrays.asList("1", "2", "57", "103", "G18", "P6", "corner"), log);

        // SUPER_LONG: the f-block sits inside period 6 and 7, its columns all report group 3
        log.clear();
        renderer.setTableType(TextLength.SUPER_LONG);
        // La sits at column 2 and Lu at 16 of period 6, with Lr under Lu; (3, 5) falls in the
        // empty f-block gap of period 4 and logs nothing, and the header of column 17, right after
        // Lu, reports G4.
        taps = new int[][]{{0, 31}, {5, 2}, {5, 16}, {6, 16}, {3, 17}, {3, 5}, {-1, 4}, {-1, 17}, {-1, 31}, {6, -1}};
        for (int[] t : taps) tap(table, 110 + 60 * t[1], 110 + 60 * t[0]);
        assertEquals(Arrays.asList("2", "57", "71", "103", "22", "G3", "G4", "G18", "P7"), log);

        // A pinch about the corner doubles the cells, a drag to the left moves them by one
        log.clear();
        // Before the pinch (90, 210) is column 0, row 2 ((210 - 80) / 60 = 2.2), so sodium, 11.
        tap(table, 90, 210);
        table.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 70, 80));
        // The second pointer goes down 20 px from the first and then spreads to 40 px, a factor of
        // 2 centred on (80, 80), the inner corner of the headers.
        table.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 80, 90, 80));
        table.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 80, 100, 80));
        table.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 80, 100, 80));
        table.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 60, 80));
        // With 120 px cells, (210 - 80) / 120 = 1.08 is row 1, column 0: lithium, 3. The 120 px
        // drag then shifts one column, so the same point hits beryllium, 4.
        tap(table, 90, 210);
        drag(table, 500, 500, 380, 500);
        tap(table, 90, 210);
        assertEquals(Arrays.asList("11", "3", "4"), log);
    }

    private static int color(PropertyKey key) {
        // The colour hydrogen's cell should show for the given property.
        return ElementData.getInstance().getElement(1).colors.get(key);
    }

    // The colour drawn just inside hydrogen's cell, the first beside the headers
    private static int hydrogenPixel(View table) {
        Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
        table.draw(new Canvas(bitmap));
        return bitmap.getPixel(83, 83);
    }

    private static View showPreferences(MainActivity activity, View screen) {
        screen.findViewById(R.id.settings_button).performClick();
        TestApp.idle();
        // The settings button adds the preferences dialog; its view is read once the queued
        // transaction has run.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    private static boolean checked(View dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    private void tap(View view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Only one MOVE is sent, so the whole offset arrives in a single step.
     */
    private void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x1, y1));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
    }

    // A touch event with one pointer per (x, y) pair, each event well after the last
    private MotionEvent event(int action, float... xy) {
        // Pointer i takes xy[2i] and xy[2i + 1]; an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        time += 300;
        // Down time is 0 for every event and the source is the touchscreen, with full pressure and
        // unit precision.
        return MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
