/*
 * Shows elements against up to five property columns, labelled by a header row in vertical mode or
 * a header column in horizontal mode. The column list and orientation are restored from the
 * activity's private preferences when the view is created and saved again in onStop; with nothing
 * saved, it shows melting point and boiling point in vertical mode. Tapping a header records its
 * slot in pendingPosition and opens a PropertiesListDialog, whose callbacks replace or delete that
 * slot and then rebuild both headers. The add button appends a BLOCK column, and
 * ChartOrientationDialog switches between the two layouts.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.MultiPropertyAdapter;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.element.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class ElementMultiPropFragment extends BaseFragment
        implements ChartOrientationDialog.OrientationListener,
        PropertiesListDialog.PropertiesListener {

    /**
     * Column limit: updateAddVisibility hides the add button once the adapter holds this many
     * properties.
     */
    private final int maxPropertyCount = 5;
    private MultiPropertyAdapter elementAdapter;
    /**
     * Slot index of the header the user tapped. It is set in showPropertyPicker and cleared by
     * either dialog callback, which unbox it, so a callback is only valid after a picker was
     * opened.
     */
    private Integer pendingPosition;
    private ViewGroup verticalHeader;
    private ViewGroup horizontalHeader;
    private RecyclerView recyclerView;
    private View addButton;
    private LinearLayoutManager layoutManager;
    /**
     * Preference keys use the runtime class's simple name as a prefix, for example
     * ElementMultiPropFragment_HORIZONTAL_ORIENTATION.
     */
    private final String horizontalKey = this.getClass().getSimpleName() + "_HORIZONTAL_ORIENTATION";
    private final String propertiesKey = this.getClass().getSimpleName() + "_PROPERTIES_CODE_LIST";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_of_elements_multi_prop, container, /* attachToRoot */ false);
    }

    @Override
    public void onStop() {
        // Saves the current columns and orientation each time the fragment stops, before the
        // superclass handles the stop.
        saveProperties();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        addButton = view.findViewById(R.id.options_add);
        // This button adds a BLOCK column; it is hidden once the limit is reached.
        addButton.setOnClickListener(this::onAddClick);
        view.findViewById(R.id.options_view).setOnClickListener(this::onOptionsClick);

        verticalHeader = view.findViewById(R.id.header_vertical);
        horizontalHeader = view.findViewById(R.id.header_horizontal);
        // Number and symbol cells in both headers are made INVISIBLE rather than GONE, so they
        // still take up their space while showing nothing.
        verticalHeader.findViewById(R.id.number).setVisibility(View.INVISIBLE);
        verticalHeader.findViewById(R.id.symbol).setVisibility(View.INVISIBLE);
        horizontalHeader.findViewById(R.id.number).setVisibility(View.INVISIBLE);
        horizontalHeader.findViewById(R.id.symbol).setVisibility(View.INVISIBLE);

        recyclerView = view.findViewById(R.id.elementListView);
        // Starts out vertical; restoreProperties then applies the saved orientation.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        elementAdapter = new MultiPropertyAdapter(view.getContext(), listener);
        recyclerView.setAdapter(elementAdapter);
        // Must run after the layout manager, recycler view and adapter are set, because
        // onOrientationChanged uses all three. updateAddVisibility follows so it sees the restored
        // column count.
        restoreProperties();
        updateAddVisibility();
    }

    private void onOptionsClick(View view) {
        showSettings();
    }

    private void onAddClick(View view) {
        addBlockProperty();
    }

    private void showSettings() {
        final ChartOrientationDialog dialog = new ChartOrientationDialog();
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "settings");
    }

    private void showPropertyPicker(int pos) {
        pendingPosition = Integer.valueOf(pos);
        // When more than two properties are shown, the dialog is built through newInstance();
        // otherwise the plain constructor is used.
        final DialogFragment dialog = elementAdapter.getProperties().size() > 2 ?
                PropertiesListDialog.newInstance():
                new PropertiesListDialog();
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "properties_list");
    }

    private void addBlockProperty() {
        // Appends a BLOCK column, then refreshes the button against the limit and redraws the
        // headers for the new count.
        elementAdapter.addProperty(PropertyKey.BLOCK);
        updateAddVisibility();
        rebuildHeaders();
    }

    private void updateAddVisibility() {
        addButton.setVisibility(
                elementAdapter.getProperties().size() >= maxPropertyCount ?
                View.GONE:
                View.VISIBLE);
    }

    private void saveProperties() {
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the adapter's own column-layout flag, which onOrientationChanged keeps in step.
        editor.putBoolean(horizontalKey, elementAdapter.isColumnLayout());
        // One comma-separated string keeps the column order and any repeated property.
        List<String> names = new ArrayList<>();
        for (PropertyKey propertyKey : elementAdapter.getProperties()) {
            names.add(propertyKey.name());
        }
        // For example, the columns [MELTING_POINT_AT_1_ATM, BLOCK] are saved as
        // "MELTING_POINT_AT_1_ATM,BLOCK".
        editor.putString(propertiesKey, TextUtils.join(",", names));
        editor.apply();
    }

    private void restoreProperties() {
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Applies the orientation before the columns, defaulting to vertical (false) when nothing
        // is saved.
        onOrientationChanged(prefs.getBoolean(horizontalKey, false));
        String defaultKeys = PropertyKey.MELTING_POINT_AT_1_ATM.name() + "," + PropertyKey.BOILING_POINT_AT_1_ATM.name();
        String propertyIds = prefs.getString(propertiesKey, defaultKeys);
        List<PropertyKey> keys = new ArrayList<>();
        // TextUtils.split returns no items for an empty string, so a saved empty list restores no
        // columns. A name that is not a PropertyKey constant makes valueOf throw
        // IllegalArgumentException.
        for (String name : TextUtils.split(propertyIds, ",")) {
            keys.add(PropertyKey.valueOf(name));
        }
        elementAdapter.setProperties(keys);
        rebuildHeaders();
    }

    /**
     * Rebuilds both headers at once, one row item and one column item per selected property.
     * Switching orientation then only swaps which header is visible.
     */
    private void rebuildHeaders() {
        final LayoutInflater inflater = getLayoutInflater();
        final ViewGroup vert = verticalHeader.findViewById(R.id.container);
        final ViewGroup horiz = horizontalHeader.findViewById(R.id.container);
        // Both containers are cleared first, so repeated rebuilds never stack duplicate labels.
        vert.removeAllViews();
        horiz.removeAllViews();

        for (int i = 0; i < elementAdapter.getSelectedPropertyData().size(); i++) {
            final PropertyData propertyData = elementAdapter.getSelectedPropertyData().get(i);
            // Label text example: title "Density", subtitle "ρ", unit "g/cm³" gives "Density ρ,
            // g/cm³".
            String headerText = propertyData.title;
            if (propertyData.subtitle != null) {
                headerText += " " + propertyData.subtitle;
            }
            if (propertyData.unit != null) {
                headerText += ", " + propertyData.unit;
            }

            final RelativeLayout rowItem = (RelativeLayout) inflater.inflate(
                    R.layout.list_of_elements_multi_prop_header_row_item, vert, /* attachToRoot */ false);
            vert.addView(rowItem);
            TextView txt = rowItem.findViewById(R.id.value);
            txt.setText(headerText);
            // The index is copied to a final local so the click lambdas capture this slot's value.
            final int position = i;
            rowItem.setOnClickListener(v -> onVerticalHeaderClick(position, v));

            final RelativeLayout columnItem = (RelativeLayout) inflater.inflate(
                    R.layout.list_of_elements_multi_prop_header_column_item, horiz, /* attachToRoot */ false);
            horiz.addView(columnItem);
            txt = columnItem.findViewById(R.id.value);
            txt.setText(headerText);
            columnItem.setOnClickListener(v -> onHorizontalHeaderClick(position, v));
        }
    }

    private void onVerticalHeaderClick(int position, View view) {
        showPropertyPicker(position);
    }

    private void onHorizontalHeaderClick(int position, View view) {
        showPropertyPicker(position);
    }

    @Override
    public void onDeleteRequested() {
        // A delete reaches the adapter as a null replacement for the pending slot. The button is
        // refreshed because the column count may have changed.
        elementAdapter.replaceItem(null, pendingPosition.intValue());
        pendingPosition = null;
        updateAddVisibility();
        rebuildHeaders();
    }

    @Override
    public void onPropertySelected(PropertyData item) {
        // Puts the chosen property into the tapped slot and rebuilds the labels for it.
        elementAdapter.replaceItem(item, pendingPosition.intValue());
        pendingPosition = null;
        rebuildHeaders();
    }

    @Override
    public void onOrientationChanged(boolean isHorizontal) {
        // The layout manager and the adapter both get the new direction, so cells and scrolling
        // agree.
        layoutManager.setOrientation(
                isHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        elementAdapter.setColumnLayout(isHorizontal);
        // Setting the same adapter again makes the RecyclerView drop its current item views and
        // bind new ones in the new layout.
        recyclerView.setAdapter(elementAdapter);
        // Only the header that matches the layout stays visible: rows for vertical, columns for
        // horizontal.
        verticalHeader.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        horizontalHeader.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
    }
}
