/*
 * Holds one property's column of values across all elements, with the strings shown for them and,
 * for numeric data, parsed floats plus the range and log figures that ElementSnapshot uses to
 * choose colors. Each constructor serves one kind of column. The first keeps values as shown. The
 * second maps set values through translations and keeps a color map. The third parses numbers,
 * formats them and computes min, max and the shifted signed logs. The last formats electronic
 * configurations with superscripts. fromLog turns a shifted log back into a plain value.
 */
package com.telrivio.develop.periodicelementtable.element;

import com.telrivio.develop.periodicelementtable.MyApplication;
import com.telrivio.develop.periodicelementtable.AppUtilsKt;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;

import java.util.Map;

public class PropertyData {
    public final PropertyType type;
    public final PropertyKey property;
    public final String title;
    public final String subtitle;
    public final CharSequence[] values;
    public final CharSequence[] displayValues;
    public String unit;
    public String[] formattedValues;
    public Float[] numericValues;
    public Map<String, String> translations;
    public ScaleType scale;
    public Map<String, Integer> colorMap;

    /**
     * The minimum starts at the largest float and the maximum at its negative, so the first parsed
     * value replaces both; a column with no numbers keeps these starting values.
     */
    public float minValue = Float.MAX_VALUE;
    public float maxValue = -Float.MAX_VALUE;
    public Float[] logValues;
    public float minLog = Float.MAX_VALUE;
    public float maxLog = -Float.MAX_VALUE;
    public Float[] absLogValues;
    public float minLogAbs = Float.MAX_VALUE;
    public float maxLogAbs = -Float.MAX_VALUE;
    public float logOffset = 0f;

    private int validCount = 0;
    private float sum = 0f;
    /**
     * Set only by the numeric constructor, when some value is the infinity sign.
     */
    private boolean infinite;

    public PropertyData(
            PropertyType type,
            PropertyKey property,
            String title,
            String subtitle,
            CharSequence[] values) {
        this.type = type;
        this.property = property;
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
        this.displayValues = values;
    }
    public PropertyData(
            PropertyType type,
            PropertyKey property,
            String title,
            String subtitle,
            String[] values,
            Map<String, String> translations,
            Map colorMap) {
        this.type = type;
        this.property = property;
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
        this.translations = translations;
        this.colorMap = colorMap;
        this.displayValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            if (translations.get(values[i]) == null) {
                this.displayValues[i] = values[i];
            } else {
                this.displayValues[i] = "" + translations.get(values[i]);
            }
            // Runs after the translation lookup, so a translation that yields "no data" or "na" is
            // still localized.
            this.displayValues[i] = translate(this.displayValues[i].toString());
        }
    }
    public PropertyData(
            PropertyType type,
            PropertyKey property,
            String title,
            String subtitle,
            String[] values,
            String unit,
            Map colorMap,
            ScaleType scale) {
        this.type = type;
        this.property = property;
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
        this.unit = unit;
        this.colorMap = colorMap;
        this.scale = scale;
        this.displayValues = new String[values.length];
        numericValues = new Float[values.length];
        logValues = new Float[values.length];
        absLogValues = new Float[values.length];

        for (int i = 0; i < values.length; i++) {
            if (AppUtilsKt.isNumeric(values[i])) {
                numericValues[i] = Float.parseFloat(values[i]);
                // Whole numbers drop the ".0": 3.0 shows as "3", and 3.5 stays "3.5".
                displayValues[i] = numericValues[i].intValue() == numericValues[i].floatValue() ?
                        "" + numericValues[i].intValue() : "" + numericValues[i];

                // Float text in exponent form, such as "1.0E10", becomes "1.0 × 10" with 10 as a
                // superscript in HTML.
                if (displayValues[i].toString().contains("E")) {
                    String[] split = displayValues[i].toString().split("E");
                    displayValues[i] = split[0] + " \u00D7 10<small><sup>" + split[1] + "</sup></small>";
                }

                validCount ++;
                sum += numericValues[i];
                minValue = numericValues[i] < minValue ? numericValues[i] : minValue;
                maxValue = numericValues[i] > maxValue ? numericValues[i] : maxValue;

                // log10 gives -Infinity for 0 and NaN for negatives; a NaN fails both comparisons
                // below, so it never becomes minLog or maxLog.
                logValues[i] = (float) Math.log10(numericValues[i]);
                minLog = logValues[i] < minLog ? logValues[i] : minLog;
                maxLog = logValues[i] > maxLog ? logValues[i] : maxLog;

                absLogValues[i] = (float) Math.log10(Math.abs(numericValues[i]));
                // logOffset ends as the magnitude of the most negative absolute log of a non-zero
                // value; zero when every |value| is at least 1. With |value| 0.001 it becomes 3.
                logOffset = absLogValues[i] < -logOffset && numericValues[i] != 0 ? -absLogValues[i] : logOffset;
            } else {
                numericValues[i] = null;
                logValues[i] = null;
                absLogValues[i] = null;
                if ("no data".equals(values[i])) {
                    // Uses the application's string resources, so the application instance has to
                    // exist before this constructor runs.
                    displayValues[i] = MyApplication.getInstance().getString(R.string.no_data);
                } else if ("na".equals(values[i])) {
                    displayValues[i] = MyApplication.getInstance().getString(R.string.not_applicable);
                } else if ("\u221E".equals(values[i])) {
                    displayValues[i] = "\u221E";
                    infinite = true;
                } else {
                    // Any other non-numeric text is shown as this fixed message.
                    displayValues[i] = "No data in app";
                }
            }
        }

        // shift the absolute logarithms so that none of them is negative; a zero, whose log is
        // -Infinity, sits at 0 with the smallest magnitude
        for (int i = 0; i < absLogValues.length; i++) {
            if (absLogValues[i] != null) {
                // With logOffset 3, |value| 0.001 moves to 0 and 100 to 5; a zero's -Infinity plus
                // 3 is still below 0, so it is raised to 0.
                absLogValues[i] = Math.max(absLogValues[i] + logOffset, 0f);
            }
        }

        // add negative signs to negative values
        for (int i = 0; i < absLogValues.length; i++) {
            if (absLogValues[i] != null) {
                if (numericValues[i] < 0) {
                    // Negative values get negated shifted logs, so -100 becomes -5 and the
                    // ordering by sign is kept for binning.
                    absLogValues[i] *= -1;
                }
                minLogAbs = absLogValues[i] < minLogAbs ? absLogValues[i] : minLogAbs;
                maxLogAbs = absLogValues[i] > maxLogAbs ? absLogValues[i] : maxLogAbs;
            }
        }
    }

    public PropertyData(
            PropertyType type,
            PropertyKey property,
            String title,
            String subtitle,
            String[] values) {
        this.type = type;
        this.property = property;
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
        this.displayValues = values;

        // Only the electronic configuration column gets formatted values; for every other column
        // formattedValues stays null.
        if (property == PropertyKey.ELECTRONIC_CONFIGURATION) {
            formattedValues = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                // \b limits the match to one or two digits at the end of a word
                formattedValues[i] = values[i].toString().replaceAll("(\\d{1,2}\\b)", "<sup><small>$0</small></sup>");
            }
        }
    }

    private String translate(String text) {
        switch (text) {
            case "no data":
                return MyApplication.getInstance().getString(R.string.no_data);
            case "na":
                return MyApplication.getInstance().getString(R.string.not_applicable);
            default:
                return text;
        }
    }

    /**
     * Inverse of the absLog transform. With logOffset 3, log 5 gives 10^(5-3) = 100 and log -5
     * gives -100. Log 0 gives 0.001, not 0.
     */
    public float fromLog(float log) {
        // unsplit the negative logarithms
        float unsplit = (float) Math.pow(10, Math.abs(log) - logOffset);
        return log >= 0 ? unsplit : -unsplit;
    }

    public boolean isInfinite() {
        return infinite;
    }
}
