/*
 * Shows in a RecyclerView the properties from the ElementData singleton whose type is SET or
 * NUMERIC, each row with a title and a comment built from the subtitle and unit. The tapped
 * property is reported to a PropertyListener. The filtered list is copied once in the constructor,
 * so properties added to the repository afterwards do not appear. The RecyclerView callbacks only
 * cast and delegate to inflateViewHolder and bindViewHolder.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.services.ElementData;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter extends RecyclerView.Adapter {

    private PropertyListener listener;
    private List<PropertyData> properties;

    public PropertyListAdapter(PropertyListener listener) {
        this.listener = listener;
        loadProperties();
    }

    private void loadProperties() {
        properties = new ArrayList<>();
        // Keeps the repository's order, so list positions follow it.
        for (PropertyData property : ElementData.getInstance().properties) {
            if (property.type == PropertyType.SET || property.type == PropertyType.NUMERIC) {
                properties.add(property);
            }
        }
    }

    private void notifyPropertySelected(PropertyData propertyData, View itemView) {
        if (listener != null) {
            listener.onPropertySelected(propertyData);
        }
    }

    /**
     * Passing the parent lets the row's layout parameters be resolved against it, while false
     * leaves attaching the view to the RecyclerView.
     */
    public PropertyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new PropertyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.property_list_item, parent, false)
        );
    }

    public void bindViewHolder(PropertyViewHolder holder, int position) {
        String title = "";
        String comment = "";

        PropertyData property = properties.get(position);
        // A missing title or subtitle leaves an empty string, so the text views always receive a
        // String.
        if (property != null) {
            if (property.title != null) title = property.title;
            if (property.subtitle != null) comment = property.subtitle + "";
            if (!TextUtils.isEmpty(property.unit)) {
                // Joins the subtitle and the unit with a comma, and does so only when both are
                // present.
                if (comment.length() > 0) comment += ", ";
                comment += property.unit;
            }
        }

        holder.titleView.setText(title);
        holder.commentView.setText(comment);
        // Setting the click listener on every bind replaces the one from the holder's previous
        // position, so a reused row reports the property it now shows.
        holder.rootView.setOnClickListener(view -> notifyPropertySelected(property, view));
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id changes when the list order changes.
        return position;
    }

    @Override // RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((PropertyViewHolder) viewHolder, position);
    }

    @Override // RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Looks up the two text views and the row root once per inflated row, so binding does not
     * search the layout again.
     */
    static class PropertyViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView commentView;
        private final View rootView;

        PropertyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.property_list_item_title_view);
            commentView = itemView.findViewById(R.id.property_list_item_comment_view);
            rootView = itemView;
        }
    }

    public interface PropertyListener {
        void onPropertySelected(PropertyData property);
    }
}
