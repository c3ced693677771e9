/*
 * Builds, for one atomic number, the element's symbol, its name and one color per property, read
 * from the PropertyData list held by ElementData. Each property's value at index atomicNumber - 1
 * picks the color. Numeric values are placed in one of the color map's bins "c0" to "c(n-1)",
 * either linearly or on the shifted signed logarithms that PropertyData prepares. Set values look
 * up their raw string in the color map. Missing, unparsable or unmapped values take fixed colors
 * from ElementData.
 */
package com.telrivio.develop.periodicelementtable.element;

import android.util.Log;

import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;

import java.util.HashMap;

public class ElementSnapshot {
    private final int atomicNumber;
    public final String symbol;
    public final String name;
    public final HashMap<PropertyKey, Integer> colors;

    public ElementSnapshot(int atomicNumber) {
        this(ElementData.getInstance(), atomicNumber);
    }

    public ElementSnapshot(ElementData elementData, int atomicNumber) {
        this.atomicNumber = atomicNumber;
        // Atomic numbers start at 1 and the arrays at 0, so element 1 reads index 0; an atomic
        // number of 0 or less makes the lookups on the next lines throw.
        int index = this.atomicNumber - 1;
        symbol = elementData.getProperty(PropertyKey.SYMBOL).values[index].toString();
        name = elementData.getProperty(PropertyKey.NAME).values[index].toString();

        colors = new HashMap<>();
        for (PropertyData data : elementData.properties) {
            // A property array shorter than the index yields a placeholder string instead of
            // throwing; in the numeric case it then falls to notANumberColor.
            CharSequence rawValue = index >= data.values.length ? "index out of bounds" : data.values[index];
            int color;
            switch (data.type) {
                case NUMERIC:
                    if ("no data".contentEquals(rawValue) || "na".contentEquals(rawValue)) {
                        color = elementData.noDataColor;
                    } else if ("\u221E".contentEquals(rawValue)) {
                        // Infinity takes the color of the last bin, the same as the maximum.
                        color = data.colorMap.get("c" + (data.colorMap.size() - 1));
                    } else if (index >= data.numericValues.length || data.numericValues[index] == null) {
                        color = elementData.notANumberColor;
                    } else {
                        float range, fraction;
                        int bin;
                        if (data.scale == ScaleType.LINEAR) {
                            // Splits [min, max] into equal bins. With min 0, max 100 and 5 colors,
                            // range is 20, and 45 gives fraction 2.25, so bin 2 and key "c2".
                            range = (data.maxValue - data.minValue) / data.colorMap.size();
                            fraction = (data.numericValues[index] - data.minValue) / range;
                            bin = (int) Math.floor(fraction);
                            // Only the maximum itself reaches fraction == size: 100 gives 5, so it
                            // is pulled back into the top bin "c4".
                            if (bin == data.colorMap.size()) bin--;
                            color = data.colorMap.get("c" + bin);
                        } else {
                            // Same binning on absLogValues, whose sign follows the value's sign,
                            // so negative values land in lower bins than positive ones.
                            range = (data.maxLogAbs - data.minLogAbs) / data.colorMap.size();
                            fraction = (data.absLogValues[index] - data.minLogAbs) / range;
                            bin = (int) Math.floor(fraction);
                            if (bin == data.colorMap.size()) bin--;
                            color = data.colorMap.get("c" + bin);
                        }
                    }
                    break;
                case SET:
                    if ("no data".contentEquals(rawValue) || "na".contentEquals(rawValue)) {
                        color = elementData.noDataColor;
                    } else {
                        // Set colors are keyed by the raw, untranslated value.
                        if (data.colorMap.get(rawValue) == null) {
                            Log.i("WARNING: ElementData", "There is no color for set [" + data.values[index] + "] in " + data.property);
                            color = elementData.nullColor;
                        } else {
                            color = data.colorMap.get(rawValue);
                        }
                    }
                    break;
                default:
                    // Property types other than NUMERIC and SET all share neutralColor.
                    color = elementData.neutralColor;
            }
            // One entry per property key; a later PropertyData with the same key overwrites the
            // earlier color.
            colors.put(data.property, color);
        }
    }

    public int getAtomicNumber() {
        return atomicNumber;
    }
}
