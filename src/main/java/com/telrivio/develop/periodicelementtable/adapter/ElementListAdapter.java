/*
 * Feeds a RecyclerView with one row per element, showing its number, symbol, a bar for the
 * property currently selected in NavigationState and that property's formatted value. Each bind
 * reads the selected property and the ElementData table afresh, so a new selection appears only on
 * rows that are bound again. The bar goes to ChartColumnView as a start and end fraction of its
 * length, plus an optional neutral point and a colour. Tapping a row records its position in
 * NavigationState and asks the listener to open the element pager, and setColumnLayout switches
 * between the row and column layouts.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;
import com.telrivio.develop.periodicelementtable.element.ElementSnapshot;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.fragments.BaseFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;
import com.telrivio.develop.periodicelementtable.ui.components.ChartColumnView;

public class ElementListAdapter extends RecyclerView.Adapter<ElementListAdapter.RowViewHolder> {

    /**
     * False by default, so the row layout is used until setColumnLayout(true) is called.
     */
    private boolean columnLayout;
    private ElementData elementTable;
    private Context context;
    private BaseFragment.SelectionListener listener;


    /**
     * The table is used as given for symbols, property arrays, colours and the item count.
     */
    public ElementListAdapter(Context context, ElementData elementTable, BaseFragment.SelectionListener listener) {
        this.context = context;
        this.elementTable = elementTable;
        this.listener = listener;
    }

    /**
     * pos is the zero-based adapter position and is stored before the listener is called, so the
     * pager must read NavigationState after this call.
     */
    private void onItemClick(int pos, View v) {
        NavigationState.setSelectedElement(pos);
        this.listener.onSelected(ElementPagerFragment.class.getName());
    }

    /**
     * viewType is not read; the layout follows columnLayout, which is the same field
     * getItemViewType reports.
     */
    public RowViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(columnLayout ? R.layout.list_of_elements_column : R.layout.list_of_elements_row, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Property arrays are indexed by adapter position, so each must hold at least getItemCount()
     * entries.
     */
    public void bindItemView(RowViewHolder holder, final int pos) {

        PropertyData symbolsProperty = elementTable.getProperty(PropertyKey.SYMBOL);
        PropertyData selectedProperty = elementTable.getProperty(NavigationState.getSelectedProperty());

        // Positions are zero-based, so position 0 shows number 1.
        holder.numberView.setText(String.valueOf(pos + 1));
        holder.symbolView.setText(symbolsProperty.values[pos]);

        // min and max stay 0, an empty bar, when no value is found; noDataColor survives only for
        // a type that is neither NUMERIC nor SET.
        float min = 0;
        float max = 0;
        Float val = null;
        Float neutral = null;
        int color = elementTable.noDataColor;

        switch (selectedProperty.type) {
            case NUMERIC:
                // A logarithmic scale takes its bounds and values from the absolute-log arrays
                // instead of the raw numbers.
                float minValue = selectedProperty.scale == ScaleType.LINEAR ? selectedProperty.minValue : selectedProperty.minLogAbs;
                float maxValue = selectedProperty.scale == ScaleType.LINEAR ? selectedProperty.maxValue : selectedProperty.maxLogAbs;
                Float[] scaledValues = selectedProperty.scale == ScaleType.LINEAR ? selectedProperty.numericValues : selectedProperty.absLogValues;
                // A missing number whose text is the infinity sign is drawn as a bar at maxValue.
                if (scaledValues[pos] != null) {
                    val = scaledValues[pos];
                } else if ("∞".contentEquals(selectedProperty.values[pos])) {
                    val = maxValue;
                }
                // Example: bounds 0..200 and value 50 give a bar from 0 to 0.25.
                if (minValue >= 0) {
                    neutral = 0f;
                    if (val != null) {
                        min = neutral;
                        max = val / maxValue;
                    }
                } else {
                    // negative minimum: the bar is shifted so that zero sits at the neutral point
                    float offset = -minValue;
                    float range = maxValue - minValue;
                    neutral = offset / range;
                    if (val != null) {
                        min = neutral;
                        // Both branches equal (val + offset) / range: with bounds -50..150 the
                        // neutral point is 0.25, value 50 ends at 0.5 and value -30 ends at 0.1.
                        max = (val > 0 ? offset + val : val - minValue) / range;
                        Log.i("ELEM", symbolsProperty.values[pos] + "   " + minValue + ":" + scaledValues[pos] + ":" + maxValue + " | " + min + ":" + max);
                    }
                }
                // Set even when val is null: c2 marks an infinite value, c1 every other one.
                color = "∞".contentEquals(selectedProperty.values[pos])
                        ? selectedProperty.colorMap.get("c2")
                        : selectedProperty.colorMap.get("c1");
                break;
            case SET:
                // getElement takes the one-based element number, hence pos + 1.
                ElementSnapshot data = elementTable.getElement(pos + 1);
                // A stored colour of 0 counts as no colour and falls back to nullColor; set
                // properties always fill the bar from 0 to 1.
                color = data.colors.get(NavigationState.getSelectedProperty()) == 0 ? elementTable.nullColor : data.colors.get(NavigationState.getSelectedProperty());
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.list_set_text));
                min = 0;
                max = 1;
                break;
        }
        holder.columnView.setData(columnLayout, min, max, color, neutral, elementTable.neutralColor);
        // Display values are parsed as HTML, so markup in them renders as styled text.
        holder.valueView.setText(Html.fromHtml(selectedProperty.displayValues[pos].toString()));
        // The lambda captures this bind's position, and each bind replaces the listener, so a
        // recycled row never reports an old position.
        holder.rowView.setOnClickListener(v -> onItemClick(pos, v));
    }

    /**
     * Layout files differ between modes, so each mode has its own view type and the full refresh
     * recreates the holders with the new layout.
     */
    public void setColumnLayout(boolean columnLayout) {
        this.columnLayout = columnLayout;
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return elementTable.elementCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the current mode's type, so after a switch no holder inflated with the
        // other layout is bound again.
        return columnLayout ? 1 : 0;
    }

    /**
     * Looks the views up once per inflated row; rowView is the click target.
     */
    static class RowViewHolder extends RecyclerView.ViewHolder {

        private final TextView numberView;
        private final TextView symbolView;
        private final TextView valueView;
        private final ChartColumnView columnView;
        private final View rowView;

        RowViewHolder(View v) {
            super(v);
            numberView = v.findViewById(R.id.number);
            symbolView = v.findViewById(R.id.symbol);
            valueView = v.findViewById(R.id.value);
            columnView = v.findViewById(R.id.column);
            rowView = v.findViewById(R.id.rl);

        }
    }
}
