/*
 * Robolectric tests for the rules the data layer relies on. They check that NavigationState
 * restores element and property in reverse push order and throws once empty. They check that
 * PropertyData parses numeric and set strings into display text, ranges and a signed log scale.
 * They check that ElementData colours elements by scale, palette and marker values, and that
 * MyDataBase copies its bundled database only when the stored app version changes. Several tests
 * touch shared static or singleton state, so they drain or restore it around their checks.
 */
package com.telrivio.develop.periodicelementtable;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telrivio.develop.periodicelementtable.database.MyDataBase;
import com.telrivio.develop.periodicelementtable.element.ElementSnapshot;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;
import com.telrivio.develop.periodicelementtable.services.ElementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: navigation stack, property parsing, element colours, database copy. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends FreshProcess {

    @Test
    public void navigationStatePopsInPushOrderAndEmptyPopThrows() {
        // NavigationState is static and may hold pushes from earlier code, so the loop pops until
        // the stacks are empty and the exception ends it.
        try {
            while (true) NavigationState.popState();
        } catch (IndexOutOfBoundsException emptied) {
            // the stacks are empty now
        }
        NavigationState.selectedElement = 3;
        NavigationState.setSelectedProperty(PropertyKey.BLOCK);
        NavigationState.pushState();
        NavigationState.selectedElement = 9;
        NavigationState.setSelectedProperty(PropertyKey.DENSITY_OF_LIQUID);
        NavigationState.pushState();
        // Two pushes have saved (3, BLOCK) and (9, DENSITY_OF_LIQUID). The state (50,
        // PHASE_AT_STP) is only current, and the first pop replaces it with 9.
        NavigationState.selectedElement = 50;
        NavigationState.setSelectedProperty(PropertyKey.PHASE_AT_STP);

        NavigationState.popState();
        assertEquals(9, NavigationState.selectedElement);
        assertEquals(PropertyKey.DENSITY_OF_LIQUID, NavigationState.getSelectedProperty());
        NavigationState.popState();
        assertEquals(3, NavigationState.selectedElement);
        assertEquals(PropertyKey.BLOCK, NavigationState.getSelectedProperty());
        // With both pushes used up, a third pop meets empty stacks and throws
        // IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, NavigationState::popState);
    }

    @Test
    public void numericPropertyParsesMarkersAndScales() {
        // The nine inputs cover a positive value, a small fraction, a negative value, both no-data
        // markers, infinity, unparseable text, a large value and zero.
        PropertyData p = new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER, "", "",
                new String[]{"2", "0.001", "-100", "no data", "na", "\u221E", "junk", "10000000000", "0"},
                "", palette(), ScaleType.LOGARITHMIC);
        // The range comes from the parsed numbers only, so -100 is the minimum and 1e10 the
        // maximum; markers and infinity do not stretch it.
        assertEquals(-100f, p.minValue, 0f);
        assertEquals(1e10f, p.maxValue, 0f);
        assertEquals("2", p.displayValues[0]);
        assertEquals("0.001", p.displayValues[1]);
        assertEquals("-100", p.displayValues[2]);
        assertEquals(MyApplication.getInstance().getString(R.string.no_data), p.displayValues[3]);
        assertEquals("n/a", p.displayValues[4]);
        assertEquals("\u221E", p.displayValues[5]);
        // Unparseable text shows as this fixed phrase rather than the localised no-data string.
        assertEquals("No data in app", p.displayValues[6]);
        // Large values show in HTML-style scientific notation with one decimal in the mantissa.
        assertEquals("1.0 \u00D7 10<small><sup>10</sup></small>", p.displayValues[7]);
        // A single infinity among the values marks the property infinite, although infinity itself
        // gets no log value.
        assertTrue(p.isInfinite());
        assertNull(p.numericValues[3]);
        assertNull(p.absLogValues[5]);
        // Signed log scale: shifted by the smallest non-zero magnitude (0.001), negatives mirrored
        // below zero; zero sits at zero.
        assertEquals(3f, p.logOffset, 1e-5f);
        // 0.001, the smallest non-zero magnitude, lands exactly on 0 after the shift of 3.
        assertEquals(0f, p.absLogValues[1], 1e-5f);
        assertEquals(0f, p.absLogValues[8], 0f);
        // -100 has log magnitude 2, which the shift of 3 makes 5; mirrored, that gives -5, the
        // lowest point.
        assertEquals(-5f, p.minLogAbs, 1e-5f);
        // fromLog must invert the signed log for positive, fractional, negative and large values
        // alike, within a relative tolerance of 1e-4.
        for (int i : new int[]{0, 1, 2, 7}) {
            assertEquals(p.numericValues[i], p.fromLog(p.absLogValues[i]), Math.abs(p.numericValues[i]) * 1e-4f);
        }
        // A linear property whose only value is 1 has no infinity and is not marked infinite.
        assertFalse(new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER, "", "",
                new String[]{"1"}, "", palette(), ScaleType.LINEAR).isInfinite());
    }

    @Test
    public void setPropertyShowsTranslatedValues() {
        Map<String, String> names = new HashMap<>();
        names.put("s", "S block");
        // Set values go through the names map for display. s becomes S block, and x has no entry
        // and shows raw. The no data marker stays as written, unlike numeric properties, which
        // show the localised text. na becomes n/a, and the raw strings stay unchanged in values.
        PropertyData set = new PropertyData(PropertyType.SET, PropertyKey.BLOCK, "", "",
                new String[]{"s", "x", "no data", "na"}, names, new HashMap<>());
        assertArrayEquals(new CharSequence[]{"S block", "x", "no data", "n/a"}, set.displayValues);
        assertArrayEquals(new CharSequence[]{"s", "x", "no data", "na"}, set.values);

    }

    @Test
    public void elementColoursFollowScaleAndMarkers() throws Exception {
        // The colour checks read the shipped element data, so they wait until it has loaded.
        TestApp.waitForData();
        ElementData data = ElementData.getInstance();
        ElementSnapshot hydrogen = data.getElement(1);
        PropertyData halfLife = data.getProperty(PropertyKey.HALF_LIFE_MSI);
        // Hydrogen checks one case of each kind: a numeric value in the top palette entry, a
        // property without data, a set value, and the symbol, which takes the neutral colour.
        assertEquals(halfLife.colorMap.get("c4"), hydrogen.colors.get(PropertyKey.HALF_LIFE_MSI));
        assertEquals(data.noDataColor, (int) hydrogen.colors.get(PropertyKey.BETA_DECAY_ENERGY_MI));
        assertEquals(data.getProperty(PropertyKey.BLOCK).colorMap.get("s"), hydrogen.colors.get(PropertyKey.BLOCK));
        assertEquals(data.neutralColor, (int) hydrogen.colors.get(PropertyKey.SYMBOL));
        PropertyData mass = data.getProperty(PropertyKey.STANDARD_ATOMIC_MASS_NIM);
        assertEquals(mass.colorMap.get("c0"), hydrogen.colors.get(PropertyKey.STANDARD_ATOMIC_MASS_NIM));
        // Atomic mass spans the palette from hydrogen at c0 to element 92 at c4, and element 118
        // takes the no-data colour.
        assertEquals(mass.colorMap.get("c4"), data.getElement(92).colors.get(PropertyKey.STANDARD_ATOMIC_MASS_NIM));
        assertEquals(data.noDataColor, (int) data.getElement(118).colors.get(PropertyKey.STANDARD_ATOMIC_MASS_NIM));

        // Every shipped element gets a colour for each property, and every shipped set value has its own.
        for (int n = 1; n <= data.elementCount; n++) {
            assertEquals(data.properties.size(), data.getElement(n).colors.size());
        }
        for (PropertyData p : data.properties) {
            for (CharSequence v : p.type == PropertyType.SET ? p.values : new CharSequence[0]) {
                assertTrue(p.property + " " + v, "no data".contentEquals(v) || p.colorMap.containsKey(v.toString()));
            }
        }

        // On a linear scale from 0 to 10, the five palette entries spread over the range. The
        // values 0, 2, 4, 7 and 10 take c0 to c4, and no data takes the no-data colour.
        assertArrayEquals(new int[]{100, 101, 102, 103, 104, data.noDataColor}, colours(data,
                new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER, "", "",
                        new String[]{"0", "2", "4", "7", "10", "no data"}, "", palette(), ScaleType.LINEAR)));
        // The smallest magnitude, 0.01, sets the shift at 2, so -100, 0.01, 1 and 100 sit at -4,
        // 0, 2 and 4 in the range -4 to 4. They take c0, c2, c3 and c4, while infinity takes the
        // top colour and na the no-data colour.
        assertArrayEquals(new int[]{100, 102, 103, 104, 104, data.noDataColor}, colours(data,
                new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER, "", "",
                        new String[]{"-100", "0.01", "1", "100", "\u221E", "na"}, "", palette(), ScaleType.LOGARITHMIC)));
        // Elements past the end of a property's values take the not-a-number colour.
        int nan = data.notANumberColor;
        // Two values cover only elements 1 and 2, at the two ends of the palette.
        assertArrayEquals(new int[]{100, 104, nan, nan, nan, nan}, colours(data,
                new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER, "", "",
                        new String[]{"0", "10"}, "", palette(), ScaleType.LINEAR)));
        Map<String, Integer> setColours = new HashMap<>();
        setColours.put("s", 7);
        // In a set property the unmapped value zz takes the null colour, both no-data markers take
        // the no-data colour, and each repeated s takes the mapped colour 7.
        assertArrayEquals(new int[]{7, data.nullColor, data.noDataColor, data.noDataColor, 7, 7}, colours(data,
                new PropertyData(PropertyType.SET, PropertyKey.NUMBER, "", "",
                        new String[]{"s", "zz", "no data", "na", "s", "s"}, new HashMap<>(), setColours)));
    }

    @Test
    public void databaseIsCopiedOncePerVersion() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // Startup has already placed the bundled database in the real database folder.
        assertTrue(app.getDatabasePath("test.png").exists());
        File copy = new File(app.getCacheDir(), "db/test.png");
        // The wrapper points getDatabasePath into the cache, so the checks below can see whether a
        // copy happens without touching the real file.
        Context context = new ContextWrapper(app) {
            @Override
            public File getDatabasePath(String name) {
                return new File(copy.getParentFile(), name);
            }
        };

        // The start already copied this version.
        MyDataBase.checkAndCopyDatabase(context);
        assertFalse(copy.exists());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Lowering the stored version by one makes the next check see an out-of-date copy. commit
        // writes synchronously, so checkAndCopyDatabase reads the new value.
        preferences.edit().putInt("APP_VERSION_FOR_DB", preferences.getInt("APP_VERSION_FOR_DB", 0) - 1).commit();
        MyDataBase.checkAndCopyDatabase(context);
        try (InputStream asset = app.getAssets().open("test.png")) {
            // The copy must be complete, with as many bytes as the bundled asset.
            assertEquals(asset.readAllBytes().length, copy.length());
        }

        assertTrue(copy.delete());
        // The copy above stored the current version again, so a missing file alone does not
        // trigger another copy; the decision rests on the stored version.
        MyDataBase.checkAndCopyDatabase(context);
        assertFalse(copy.exists());
    }

    /**
     * Five test colours, c0 to c4, map to 100 to 104, so each returned colour shows which palette
     * step was chosen.
     */
    private static Map<String, Integer> palette() {
        Map<String, Integer> colours = new HashMap<>();
        for (int i = 0; i < 5; i++) colours.put("c" + i, 100 + i);
        return colours;
    }

    /** Colours of elements 1..6 for a property added to the loaded data for the time of the call. */
    private static int[] colours(ElementData data, PropertyData property) {
        data.properties.add(property);
        try {
            int[] colours = new int[6];
            for (int i = 0; i < colours.length; i++) {
                // Each test property uses PropertyKey.NUMBER, so its colour is read under that
                // key.
                colours[i] = data.getElement(i + 1).colors.get(PropertyKey.NUMBER);
            }
            return colours;
        } finally {
            // Removing in finally keeps the shared loaded data unchanged for later checks, even
            // when reading a colour throws.
            data.properties.remove(property);
        }
    }
}
