/*
 * Shows every element as a list of one chosen property, in a horizontal or vertical layout. A
 * spinner picks the property: each pick stores it in NavigationState and rebuilds the list. The
 * options button opens a ChartOrientationDialog that targets this fragment, and the dialog's
 * onOrientationChanged callback also rebuilds the list. populateList rereads the orientation from
 * Settings on every call, so the Settings flag and not the callback argument decides the layout.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;
import com.telrivio.develop.periodicelementtable.adapter.ElementListAdapter;
import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter2;

public class ElementListFragment extends BaseFragment
        implements ChartOrientationDialog.OrientationListener {
    private PropertyListAdapter2 spinnerAdapter;
    private ElementListAdapter elementAdapter;
    private RecyclerView elementList;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_of_elements, container, /* attachToRoot */ false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        elementList = view.findViewById(R.id.elementListView);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        final Spinner spinner = view.findViewById(R.id.spinner);

        spinnerAdapter = new PropertyListAdapter2(getContext());
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The pick is written to the shared NavigationState before the rebuild, so the
                // selected property survives leaving and reopening this screen.
                NavigationState.setSelectedProperty(spinnerAdapter.getItemAt(position).property);
                populateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts the spinner on the property stored in NavigationState; indexOfProperty returns an
        // Integer that is unboxed here.
        spinner.setSelection(
                spinnerAdapter.indexOfProperty(NavigationState.getSelectedProperty()).intValue());
        view.findViewById(R.id.options_view).setOnClickListener(this::onOptionsClick);

        // Builds the list once at start with the current Settings orientation; the argument is not
        // used by onOrientationChanged.
        onOrientationChanged(Settings.getInstance().isElementsListHorizontal());
    }

    private void onOptionsClick(View view) {
        showSettings();
    }

    private void showSettings() {
        final ChartOrientationDialog dialog = new ChartOrientationDialog();
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "settings");
    }

    private void populateList() {
        // A new layout manager is made on each rebuild, so a change in orientation takes effect at
        // once.
        elementList.setLayoutManager(new LinearLayoutManager(
                getContext(),
                Settings.getInstance().isElementsListHorizontal() ?
                        LinearLayoutManager.HORIZONTAL :
                        LinearLayoutManager.VERTICAL,
                /* reverseLayout */false));
        // Uses the repository and listener inherited from BaseFragment; a fresh adapter reads the
        // property just stored in NavigationState.
        elementAdapter = new ElementListAdapter(rootView.getContext(), repository, listener);
        // The adapter gets the same orientation flag as the layout manager, so the item views
        // match the scroll direction.
        elementAdapter.setColumnLayout(Settings.getInstance().isElementsListHorizontal());
        elementList.setAdapter(elementAdapter);
    }

    @Override
    public void onOrientationChanged(boolean isHorizontal) {
        populateList();
    }
}
