/*
 * Lists every element with its number and symbol, plus one bar and value for each property in a
 * chosen list, so several properties can be compared side by side. The chosen keys and their
 * PropertyData sit in two parallel lists. addProperty, replaceItem and setProperties edit these
 * lists and then refresh the whole list, and bindItemView rebuilds each row's bars from the data
 * list. Element data comes from the ElementData singleton fetched in the constructor. Tapping a
 * row stores its position in NavigationState and asks the navigator to open the element pager.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one bar per chosen property for each element; selectedProperties and selectedPropertyData
 * are parallel lists and every change must update both at the same index.
 */
public class MultiPropertyAdapter extends RecyclerView.Adapter<MultiPropertyAdapter.MultiPropertyViewHolder> {

    private Context context;
    private ElementData elementTable;
    private BaseFragment.SelectionListener navigator;
    /**
     * False by default; it picks both the row layout and the layout of each per-property item.
     */
    private boolean columnLayout;
    /**
     * Both lists start empty, so until a property is added, rows show only number and symbol.
     */
    private List<PropertyKey> selectedProperties = new ArrayList<>();
    private List<PropertyData> selectedPropertyData = new ArrayList<>();

    public MultiPropertyAdapter(Context context, BaseFragment.SelectionListener navigator) {
        this.context = context;
        this.navigator = navigator;
        this.elementTable = ElementData.getInstance();
    }

    /**
     * Stores the zero-based position before calling the navigator, so the pager reads
     * NavigationState after this call.
     */
    private void onItemClick(int pos, View v) {
        NavigationState.setSelectedElement(pos);
        this.navigator.onSelected(ElementPagerFragment.class.getName());
    }

    /**
     * viewType is not read; the layout follows columnLayout, the same field getItemViewType
     * reports.
     */
    public MultiPropertyViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(columnLayout ? R.layout.list_of_elements_multi_prop_column : R.layout.list_of_elements_multi_prop_row, parent, false);
        return new MultiPropertyViewHolder(view);
    }

    /**
     * Returns the live list, not a copy; editing it from outside leaves selectedPropertyData out
     * of step.
     */
    public List<PropertyKey> getProperties() {
        return selectedProperties;
    }

    /**
     * Each bind clears the container and inflates one item per selected property, so a recycled
     * row never keeps bars from an earlier selection or layout, at the cost of inflating on every
     * bind.
     */
    public void bindItemView(MultiPropertyViewHolder holder, final int pos) {

        PropertyData elementSymbolData = elementTable.getProperty(PropertyKey.SYMBOL);
        holder.numberView.setText(String.valueOf(pos + 1));
        holder.symbolView.setText(elementSymbolData.values[pos]);

        holder.rowView.setOnClickListener(v -> onItemClick(pos, v));

        LayoutInflater inflater = LayoutInflater.from(context);
        holder.containerView.removeAllViews();
        // Bars appear in the order of selectedPropertyData, which is kept index-aligned with
        // selectedProperties.
        for (PropertyData currentProperty : selectedPropertyData) {
            RelativeLayout itemContainer = (RelativeLayout) inflater.inflate(columnLayout ? R.layout.list_of_elements_multi_prop_column_item : R.layout.list_of_elements_multi_prop_row_item, holder.containerView, false);
            holder.containerView.addView(itemContainer);
            ChartColumnView columnView = itemContainer.findViewById(R.id.column);
            TextView valueView = itemContainer.findViewById(R.id.value);

            // min and max stay 0, no bar, when no value is found; noDataColor survives only for a
            // type that is neither NUMERIC nor SET.
            float min = 0;
            float max = 0;
            Float val = null;
            Float neutral = null;
            int color = elementTable.noDataColor;

            switch (currentProperty.type) {
                case NUMERIC:
                    // Logarithmic properties use the absolute-log bounds and values.
                    float minValue = currentProperty.scale == ScaleType.LINEAR ? currentProperty.minValue : currentProperty.minLogAbs;
                    float maxValue = currentProperty.scale == ScaleType.LINEAR ? currentProperty.maxValue : currentProperty.maxLogAbs;
                    Float[] scaledValues = currentProperty.scale == ScaleType.LINEAR ? currentProperty.numericValues : currentProperty.absLogValues;
                    // Text equal to the infinity sign with no number is drawn as a bar at
                    // maxValue.
                    if (scaledValues[pos] != null) {
                        val = scaledValues[pos];
                    } else if ("∞".contentEquals(currentProperty.values[pos])) {
                        val = maxValue;
                    }
                    // Example: bounds 0..200 and value 50 give a bar from 0 to 0.25 of the length.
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
                            // Both branches equal (val + offset) / range; with bounds -50..150 the
                            // neutral point is 0.25, value 50 ends at 0.5 and value -30 ends at
                            // 0.1.
                            max = (val > 0 ? offset + val : val - minValue) / range;
                            Log.i("ELEM", elementSymbolData.values[pos] + "   " + minValue + ":" + scaledValues[pos] + ":" + maxValue + " | " + min + ":" + max);
                        }
                    }
                    // Set even when val is null: c2 marks infinity, c1 every other value.
                    color = "∞".contentEquals(currentProperty.values[pos])
                            ? currentProperty.colorMap.get("c2")
                            : currentProperty.colorMap.get("c1");
                    break;
                case SET:
                    // getElement takes the one-based number, hence pos + 1; colours are looked up
                    // by this bar's own property key, not by the navigation selection.
                    ElementSnapshot data = elementTable.getElement(pos + 1);
                    // A colour of 0 means none and falls back to nullColor; set values always fill
                    // the bar from 0 to 1.
                    color = data.colors.get(currentProperty.property) == 0 ? elementTable.nullColor : data.colors.get(currentProperty.property);
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.list_set_text));
                    min = 0;
                    max = 1;
                    break;
            }

            columnView.setData(this.columnLayout, min, max, color, neutral, elementTable.neutralColor);
            // Display values are parsed as HTML, so markup in them renders as styled text.
            valueView.setText(Html.fromHtml(currentProperty.displayValues[pos].toString()));
        }

    }

    /**
     * Appends to both lists so their indices stay aligned; nothing stops a key from being added
     * twice, which gives a second identical bar.
     */
    public void addProperty(PropertyKey key) {
        selectedProperties.add(key);
        selectedPropertyData.add(elementTable.getProperty(key));
        this.notifyDataSetChanged();
    }

    /**
     * Removes index pos from both lists and, if pdata is non-null, inserts it at the same index
     * with its own key; a null pdata just deletes that bar. pos must be a valid index, or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void replaceItem(PropertyData pdata, int pos) {
        selectedProperties.remove(pos);
        selectedPropertyData.remove(pos);
        if (pdata != null) {
            selectedProperties.add(pos, pdata.property);
            selectedPropertyData.add(pos, pdata);
        }
        this.notifyDataSetChanged();
    }

    /**
     * The given list becomes the adapter's own list, so later changes to it by either side are
     * shared; its property data replaces selectedPropertyData.
     */
    public void setProperties(List<PropertyKey> properties) {
        // Edits that the caller makes alone are not mirrored into selectedPropertyData, so they
        // break the alignment until setProperties is called again.
        this.selectedProperties = properties;
        // The data list is cleared in place, so a reference taken earlier from
        // getSelectedPropertyData sees the new contents.
        selectedPropertyData.clear();
        for (PropertyKey key : this.selectedProperties) {
            selectedPropertyData.add(elementTable.getProperty(key));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Layout files differ between modes, so each mode has its own view type and the full refresh
     * inflates holders and bars again.
     */
    public void setColumnLayout(boolean columnLayout) {
        this.columnLayout = columnLayout;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; change it only together with the key list.
     */
    public List<PropertyData> getSelectedPropertyData() {
        return selectedPropertyData;
    }

    public boolean isColumnLayout() {
        return columnLayout;
    }

    @Override
    public MultiPropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MultiPropertyViewHolder holder, int position) {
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
        // One type per mode keeps holders inflated for the other layout from being bound again
        // after a switch.
        return columnLayout ? 1 : 0;
    }

    /**
     * containerView is the LinearLayout that receives one inflated item per selected property on
     * each bind.
     */
    static class MultiPropertyViewHolder extends RecyclerView.ViewHolder {

        private final TextView numberView;
        private final TextView symbolView;
        private final View rowView;
        private final LinearLayout containerView;


        MultiPropertyViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.rl);
            numberView = v.findViewById(R.id.number);
            symbolView = v.findViewById(R.id.symbol);
            containerView = v.findViewById(R.id.container);
        }
    }

}
