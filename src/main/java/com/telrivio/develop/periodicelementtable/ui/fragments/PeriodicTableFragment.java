/*
 * Shows a zoomable periodic table with a property picker and a legend, and opens the element pager
 * when a cell is tapped. onViewCreated wires the legend, the property spinner and the table view
 * to one PeriodicTableRenderer. The renderer's table type and sort property, along with the table
 * view's snap flag, are written by saveSettings on pause and read back by restoreSettings after
 * the first layout pass. Legend visibility lives in the shared NavigationState.legendVisible flag,
 * so toggling it here carries over to other screens. The settings dialog reports back through
 * onPreferencesChanged because this fragment is set as its target.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.PeriodicTableRenderer;
import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter2;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.TextLength;
import com.telrivio.develop.periodicelementtable.ui.components.LegendView;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

public class PeriodicTableFragment extends BaseFragment implements PeriodicTableRenderer.TableListener,
        PTablePreferencesDialog.PreferencesListener {

    private FrameLayout legendFrame;
    private ScalableTableView tableView;
    private LegendView legendView;

    private PropertyListAdapter2 propertyAdapter;
    private PeriodicTableRenderer periodicTableAdapter;
    private ImageView settingsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_periodic_table, container, false);
    }

    /**
     * Tapping the legend itself only hides it, and it clears the shared flag so the legend stays
     * hidden when the view is rebuilt.
     */
    private void onLegendClick(View view) {
        NavigationState.legendVisible = false;
        legendFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Flips the shared flag, then mirrors it on the frame; INVISIBLE keeps the frame's layout
     * space, unlike the GONE used on the solubility screen.
     */
    private void onLegendButtonClick(View view) {
        NavigationState.legendVisible = !NavigationState.legendVisible;
        legendFrame.setVisibility(NavigationState.legendVisible? View.VISIBLE : View.INVISIBLE);
    }

    private void onSettingsClick(View view) {
        showSettingsDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        legendFrame = view.findViewById(R.id.legend_frame);
        ScrollView legendScroll = view.findViewById(R.id.legend_scroll);
        legendView = new LegendView(getActivity(), repository);
        legendView.setOnClickListener(this::onLegendClick);
        legendScroll.addView(legendView);
        view.findViewById(R.id.legendButton).setOnClickListener(this::onLegendButtonClick);
        legendFrame.setVisibility(NavigationState.legendVisible? View.VISIBLE : View.INVISIBLE);

        periodicTableAdapter = new PeriodicTableRenderer(this);

        Spinner spinner = view.findViewById(R.id.spinner);
        propertyAdapter = new PropertyListAdapter2(getContext());
        spinner.setAdapter(propertyAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to its PropertyKey and pushes it to the shared state,
                // the legend and the renderer, so all three stay in step.
                PropertyKey property = propertyAdapter.getItemAt(position).property;
                NavigationState.setSelectedProperty(property);
                legendView.setProperty(property);
                // Setting the spinner selection below may trigger this listener at once, so the
                // adapter is created before the spinner is set up.
                periodicTableAdapter.setSortProperty(property);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        int index = propertyAdapter.indexOfProperty(NavigationState.getSelectedProperty());
        spinner.setSelection(index);

        settingsButton = view.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(this::onSettingsClick);

        tableView = view.findViewById(R.id.tableview);

        // Cells are 60 by 60 and headers 80, so headers are a third larger than a cell; zoom is
        // bounded between 0.1x and 8x.
        tableView.setCellWidth(60);
        tableView.setCellHeight(60);


        tableView.setHeaderHeight(80);
        tableView.setHeaderWidth(80);

        tableView.setMinScale(0.1f);
        tableView.setMaxScale(8.0f);

        tableView.setUseFitInsideAsMin(true);
        tableView.setSnapToFitCrop(true);

        tableView.setAdapter(periodicTableAdapter);

        // The listener removes itself first, so restoreSettings runs only once, on the first
        // global layout after the table view has been laid out.
        tableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                restoreSettings();
            }
        });
    }

    @Override
    public void onPause() {
        // Called on every pause before super, so the stored values match what was on screen when
        // the user left.
        saveSettings();
        super.onPause();
    }

    private void showSettingsDialog() {
        // Passes the current type and snap flag so the dialog opens with them; setTargetFragment
        // is what lets the dialog call onPreferencesChanged here.
        DialogFragment dialog = PTablePreferencesDialog.newInstance(periodicTableAdapter.getTableType(), tableView.isSnapToFitCrop());
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(),"");
    }

    private void saveSettings() {
        // getPreferences with MODE_PRIVATE uses the hosting activity's own preferences file, so
        // these keys are scoped to that activity.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PT_TYPE",periodicTableAdapter.getTableType().name());
        editor.putBoolean("PT_SNAP_TO_FIT_CROP",tableView.isSnapToFitCrop());
        editor.putString("PROPERTY_CODE",periodicTableAdapter.getSortProperty().name());
        editor.apply();
    }

    private void restoreSettings() {
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Falls back to LONG, snap on and BLOCK when a key is missing; valueOf throws
        // IllegalArgumentException if a stored name matches no enum constant.
        TextLength type = TextLength.valueOf(preferences.getString("PT_TYPE", TextLength.LONG.name()));
        periodicTableAdapter.setTableType(type);
        tableView.setSnapToFitCrop(preferences.getBoolean("PT_SNAP_TO_FIT_CROP",true));
        PropertyKey propertyKey = PropertyKey.valueOf(preferences.getString("PROPERTY_CODE", PropertyKey.BLOCK.name()));
        // Sets the renderer and legend from storage after the spinner's own selection has already
        // run, so the stored property wins for the table and legend.
        periodicTableAdapter.setSortProperty(propertyKey);
        legendView.setProperty(propertyKey);
    }


    //  ------ TableListener --------------------------------------

    @Override
    public void onCornerClicked() {
        // Header and corner taps only print to standard output.
        System.out.println("onLeftTopClick");
    }

    @Override
    public void onColumnHeaderClicked(int column) {
        System.out.println("onGroupClick: " + column);
    }

    @Override
    public void onRowHeaderClicked(int row) {
        System.out.println("onPeriodClick: " + row);
    }

    @Override
    public void onCellClicked(int number) {
        // Cell numbers start at 1 while the selected element index starts at 0, so cell 1 becomes
        // index 0; the listener then navigates by the pager fragment's class name.
        NavigationState.setSelectedElement(number-1);
        listener.onSelected(ElementPagerFragment.class.getName());
    }

    @Override
    public void onPreferencesChanged(TextLength tableType, boolean snapToFitCrop) {
        // Dialog choices take effect at once and reach storage at the next onPause.
        periodicTableAdapter.setTableType(tableType);
        tableView.setSnapToFitCrop(snapToFitCrop);
    }
}
