/*
 * Backs a spinner of element properties, limited to those of NUMERIC or SET type and kept in the
 * order ElementData lists them. The list is built once in the constructor, and the adapter's own
 * items field replaces ArrayAdapter's storage. The superclass gets an empty list, while getCount
 * and getItem read items instead. The closed view and the drop-down rows both use one layout,
 * filled by getDropDownView.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.services.ElementData;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter2 extends ArrayAdapter {

    private LayoutInflater inflater;

    private List<PropertyData> items;

    public PropertyListAdapter2(Context context) {
        super(context, R.layout.property_list_item, new ArrayList<String>());

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loadItems();
    }

    private void loadItems() {
        items = new ArrayList<>();

        for (PropertyData propertyData : ElementData.getInstance().properties) {
            if (propertyData.type == PropertyType.SET || propertyData.type == PropertyType.NUMERIC) {
                items.add(propertyData);
            }
        }
    }

    public PropertyData getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Returns the position of the first item with this key, or null when the key is absent or was
     * filtered out, so callers must check before unboxing.
     */
    public Integer indexOfProperty(PropertyKey propertyKey) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).property == propertyKey) {
                return i;
            }
        }

        return null;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only when none exists.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.property_list_item, parent, false);
        }

        TextView titleView = convertView.findViewById(R.id.property_list_item_title_view);
        TextView commentView = convertView.findViewById(R.id.property_list_item_comment_view);

        String title = "";
        String comment = "";

        PropertyData data = items.get(position);
        if (data != null) {
            if (data.title != null) {
                title = data.title;
            }

            if (data.subtitle != null) {
                comment += data.subtitle;
            }

            // The comment joins subtitle and unit with a comma: subtitle "A" and unit "B" give "A,
            // B", and a unit alone gives "B".
            if (!TextUtils.isEmpty(data.unit)) {
                if (comment.length() > 0) {
                    comment += ", ";
                }
                comment += data.unit;
            }
        }

        titleView.setText(title);
        commentView.setText(comment);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getDropDownView(position, convertView, parent);

        // Removes the layout's background from the view shown in the closed state; drop-down rows
        // keep it.
        view.setBackground(null);

        return view;
    }

}
