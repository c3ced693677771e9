/*
 * Builds a vertical list of colored text rows, each inflated from item_legend, that shows which
 * color stands for which value. The rows come from one of three sources: a PropertyData shown at
 * construction, an ElementData whose property is chosen later through setProperty, or a pair of
 * half-life maps. A set property pairs each label with a color by iteration order, a numeric
 * property is cut into equal bands labelled with their ranges, and any other type gets a single
 * error row. Each fill clears the previous rows first.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;
import com.telrivio.develop.periodicelementtable.services.ElementData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class LegendView extends LinearLayout {
    private Context context;
    private ElementData elementData;

    public LegendView(Context context, PropertyData propertyData) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // LayoutParams margins are in pixels, so this margin is 100 px and is not scaled for
        // screen density.
        params.leftMargin = 100;
        this.setLayoutParams(params);

        populateLegend(propertyData);
    }

    /**
     * No rows are built here. This constructor only stores the source, and rows appear once
     * setProperty is called.
     */
    public LegendView(Context context, ElementData elementData) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.leftMargin = 100;
        this.setLayoutParams(params);

        this.elementData = elementData;
    }

    public LegendView(Context context,
                      LinkedHashMap<HalfLifeRange, Integer> colorMap,
                      Map<HalfLifeRange, String> colorGroups ) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.leftMargin = 100;
        this.setLayoutParams(params);
        populateColors(colorMap, colorGroups);
    }

    private void populateLegend(PropertyData data ) {
        removeAllViews();
        if( data.type == PropertyType.SET ) {
            Map<String,String> translation = data.translations;
            Map<String,Integer> colorScale = data.colorMap;

            // Labels and colors are paired by iteration order, so both maps must list their
            // entries in matching order. colorMap also needs at least as many entries as
            // translations, or iterC.next throws.
            Iterator<Map.Entry<String,String>> iterS = translation.entrySet().iterator();
            Iterator<Map.Entry<String,Integer>> iterC = colorScale.entrySet().iterator();

            while( iterS.hasNext() ){
                Map.Entry<String,String> entryS = iterS.next();
                Map.Entry<String,Integer> entryC = iterC.next();

                // Inflating with a null root attaches nothing, and addView then adds the row with
                // default layout params.
                @SuppressLint("InflateParams")
                TextView item = (TextView) inflate(getContext(), R.layout.item_legend, null);

                item.setText(entryS.getValue());
                item.setBackgroundColor(entryC.getValue());

                addView(item);
            }
        }
        else if( data.type == PropertyType.NUMERIC ){
            Resources resources = context.getResources();
            String fromWord = resources.getString(R.string.from);
            String toWord = resources.getString(R.string.to);
            // There is one band per color, so the number of colors sets how many rows appear.
            int mapSize = data.colorMap.size();

            // Band colors are looked up by these keys, so colorMap must hold c0 up to
            // c(mapSize-1), and at most ten bands can be shown.
            String ids[] = {"c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8" ,"c9"};

            for(int i = 0; i < mapSize; i++) {
                @SuppressLint("InflateParams")
                TextView item = (TextView) inflate(getContext(), R.layout.item_legend, null);
                item.setBackgroundColor(data.colorMap.get(ids[i]));

                double a, b;
                String upperBound;
                if( data.scale == ScaleType.LOGARITHMIC ){
                    // The steps are equal in log space and converted back with fromLog, so the
                    // bands are equal in log space rather than in value.
                    float step = (data.maxLogAbs - data.minLogAbs) / mapSize;
                    a = data.fromLog(data.minLogAbs + i * step);
                    b = data.fromLog(data.minLogAbs + (i+1) * step);
                }else{
                    // Example: minValue 0, maxValue 100 and four colors give a step of 25, so band
                    // 1 runs from 25 to 50.
                    float step = (data.maxValue - data.minValue) / mapSize;
                    a = data.minValue + i * step;
                    b = data.minValue + (i+1) * step;
                }

                // The last band is shown as open-ended when the data reports itself infinite.
                if( i == (mapSize - 1) && data.isInfinite() ){
                    upperBound = "\u221E"; //Unicode char
                }else {
                    upperBound = "" + (float) b;
                }

                // Produces text such as the localized from word, 25.0, the to word, 50.0.
                String range = String.format("%s %s %s %s", fromWord, (float) a, toWord, upperBound);

                item.setText(range);
                addView(item);
            }

        } else {
            // Property types other than SET and NUMERIC have no legend, only this message row.
            @SuppressLint("InflateParams") TextView label = (TextView) inflate(getContext(), R.layout.item_legend, null);
            label.setText(getResources().getString(R.string.error_text_no_logic_for_paint_text_type_property));
            addView(label);
        }

    }

    /**
     * Rows follow the insertion order of colorMap, and each description comes from colorGroups
     * under the same key.
     */
    private void populateColors(LinkedHashMap<HalfLifeRange, Integer> colorMap, Map<HalfLifeRange, String> colorGroups) {
        removeAllViews();

        for (Map.Entry<HalfLifeRange, Integer> colors : colorMap.entrySet()) {

            // The value is unboxed, so every color entry needs a non-null value.
            int color = colors.getValue();
            String description = colorGroups.get(colors.getKey());

            @SuppressLint("InflateParams") TextView item = (TextView) inflate(getContext(), R.layout.item_legend, null);
            item.setText(description);
            item.setBackgroundColor(color);

            addView(item);
        }
    }

    /**
     * elementData is set only by the ElementData constructor, so this needs an instance built that way.
     */
    private void showLegendFor(PropertyKey key){
        removeAllViews();
        populateLegend(elementData.getProperty(key));
    }

    /**
     * Replaces the current rows with the legend of the given property.
     */
    public void setProperty(PropertyKey key){
        showLegendFor(key);
    }
}
