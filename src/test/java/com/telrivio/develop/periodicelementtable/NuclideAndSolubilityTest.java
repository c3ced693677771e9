/*
 * Checks the nuclide chart and the solubility table. The chart is drawn into a bitmap and pixels
 * are compared with ElementData's half-life colours, every half-life range is shown to occur in
 * the data, and the legend is counted and toggled. Solubility cells are tapped by coordinate and
 * read from the info dialog, before and after a search filter. SolubilityDB is parsed directly,
 * testing how value strings become types and display texts. The tap helpers read the activity
 * field that each UI test sets.
 */
package com.telrivio.develop.periodicelementtable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;
import com.telrivio.develop.periodicelementtable.enums.Solubility;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.solubility.NuclideRecord;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.NuclidesTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.SolubilityListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.EnumSet;
import java.util.Map;

import static org.junit.Assert.*;

/** Jobs 6 and 7: the nuclide chart and the solubility table, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NuclideAndSolubilityTest extends FreshProcess {

    /**
     * Set by each UI test before tap looks for dialogs.
     */
    private MainActivity activity;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nuclideChartColoursCellsByHalfLifeWithLegend() throws Exception {
        activity = TestApp.start().get();
        View root = TestApp.open(activity, NuclidesTableFragment.class).getView();
        View table = root.findViewById(R.id.tableview);
        Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
        table.draw(new Canvas(bitmap));
        Map<HalfLifeRange, Integer> colors = ElementData.getInstance().getStabilityGroupColors();
        // Headers are 100 px, cells 80 px: protons run across from 1, neutrons down from 0.
        assertEquals((int) colors.get(HalfLifeRange.STABLE), bitmap.getPixel(100 + 80 + 3, 100 + 160 + 3)); // He-4
        // H-3 has one proton, so it is in the first column (x 100 + 3). With two neutrons it is in
        // row 2 (y 100 + 160 + 3 = 263).
        assertEquals((int) colors.get(HalfLifeRange.FROM_10_YEARS_TO_10K_YEARS), bitmap.getPixel(103, 263)); // H-3

        EnumSet<HalfLifeRange> groups = EnumSet.noneOf(HalfLifeRange.class);
        // Null cells are nuclides that have no entry and are skipped; every range must appear at
        // least once among the rest.
        for (NuclideRecord[] row : ElementData.getInstance().getNuclideTable())
            for (NuclideRecord cell : row)
                if (cell != null) groups.add(cell.getHalfLifeGroup());
        assertEquals(EnumSet.allOf(HalfLifeRange.class), groups);

        View frame = root.findViewById(R.id.legend_frame);
        // The legend container holds nine entries.
        assertEquals(9, ((ViewGroup) ((ViewGroup) root.findViewById(R.id.legend_scroll)).getChildAt(0)).getChildCount());
        int shown = frame.getVisibility();
        root.findViewById(R.id.legendButton).performClick();
        // Whatever the starting visibility, the button must flip it.
        assertNotEquals(shown, frame.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void solubilityTableFiltersAndOpensCellInfo() throws Exception {
        activity = TestApp.start().get();
        View root = TestApp.open(activity, SolubilityListFragment.class).getView();
        assertTrue(((ViewGroup) ((ViewGroup) root.findViewById(R.id.legend_scroll)).getChildAt(0)).getChildCount() > 0);
        View table = root.findViewById(R.id.tableview);
        // Header 300 x 100 px, cells 230 px: the second row at 0 ℃.
        assertEquals("Barium sulfate|0℃|Insoluble", tap(table, 350, 380));

        SearchView search = root.findViewById(R.id.search_view);
        // Passing true submits the query, which starts the filter.
        search.setQuery("SODIUM", true);
        // Taps are now at (350, 150), the first row at 0 ℃, which the filter makes sodium
        // chloride.
        assertEquals("Sodium chloride|0℃|Soluble", waitForTap(table, "Sodium chloride|0℃|Soluble"));
        View close = search.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        // After the close button is clicked twice, the first row is the unfiltered one again,
        // which is ammonium chloride.
        close.performClick();
        close.performClick();
        assertEquals("Ammonium chloride|0℃|Soluble", waitForTap(table, "Ammonium chloride|0℃|Soluble"));
    }

    @Test
    public void solubilityValuesAreParsedIntoTypes() {
        SolubilityDB db = new SolubilityDB();
        // The setters cover twelve temperatures, from 0 ℃ to 100 ℃, in the order the result arrays
        // use.
        db.setSolubilityAt0C("SS");
        db.setSolubilityAt10C("dec");
        db.setSolubilityAt15C("1.5×10−3 (25℃)");
        db.setSolubilityAt20C("0.0013 (25℃)");
        db.setSolubilityAt30C("2 ml (20℃)");
        db.setSolubilityAt40C("0.158");
        db.setSolubilityAt50C("0.159");
        db.setSolubilityAt60C("1.32");
        db.setSolubilityAt70C("1.33");
        // An empty string (80 ℃) and null (90 ℃) both give NO_DATA.
        db.setSolubilityAt80C("");
        db.setSolubilityAt90C(null);
        db.setSolubilityAt100C("miscible");
        // Must run after the setters and before the getters, which read what it builds.
        db.parseSolubilityValues();
        Solubility I = Solubility.INSOLUBLE, SS = Solubility.SLIGHTLY_SOLUBLE, S = Solubility.SOLUBLE, ND = Solubility.NO_DATA;
        // The numbers show the limits: 0.158 is insoluble and 0.159 slightly soluble, 1.32
        // slightly soluble and 1.33 soluble. A value with ml counts as soluble.
        assertArrayEquals(new Solubility[]{SS, Solubility.DECOMPOSITION, I, I, S, I, SS, SS, S, ND, ND, Solubility.MISCIBLE},
                db.getSolubilitTypes());
        String[] texts = db.getSolubilityTexts();
        // An exponent after ×10 is rendered as superscript small HTML.
        assertEquals("1.5×10<sup><small>−3</small></sup> (25℃)", texts[2]);
        assertTrue(texts[3].startsWith("0.0013") && texts[3].endsWith(" (25℃)"));
        // Only the start, unit and bracketed temperature are checked, so spacing inside the number
        // is not fixed.
        assertTrue(texts[4].startsWith("2") && texts[4].contains(" ml") && texts[4].endsWith(" (20℃)"));
        // A value with no data has empty text.
        assertEquals("", texts[9]);
    }

    /**
     * Taps the table at (x, y) and returns "substance|temperature|type" from the info dialog, whose
     * value line must show whole.
     */
    private String tap(View table, float x, float y) {
        long t = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a single tap.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("solubility_info");
        View v = dialog.getView();
        TextView value = v.findViewById(R.id.solubility_value_view);
        // The value view must be at least as tall as its text layout, so no line is clipped.
        assertTrue(value.getText() + " cut off", value.getHeight() >= value.getLayout().getHeight());
        String s = text(v, R.id.substance_name_view) + "|" + text(v, R.id.temperature_view) + "|" + text(v, R.id.solubility_type_view);
        // Dismissing the dialog and idling remove it, so the next tap's tag lookup finds the new
        // dialog.
        dialog.dismiss();
        TestApp.idle();
        return s;
    }

    /** The filter runs on its own thread: taps until the expected cell shows or time runs out. */
    private String waitForTap(View table, String expected) throws InterruptedException {
        String s = null;
        // Tries up to 100 times, 20 ms apart. It returns the last text read even if it never
        // matches, so the caller's assert shows what was there.
        for (int i = 0; i < 100 && !expected.equals(s); i++) {
            Thread.sleep(20);
            s = tap(table, 350, 150);
        }
        return s;
    }

    private static String text(View v, int id) {
        // Fails if the view with that id is missing or is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
