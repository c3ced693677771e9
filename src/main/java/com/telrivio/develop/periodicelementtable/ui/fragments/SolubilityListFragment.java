/*
 * Lists solubility records in a zoomable table with a search box and a solubility legend, and
 * tapping a cell opens a dialog for that record and temperature column. Search is applied only on
 * submit and is cleared when the search view closes, both through the adapter's filter. Legend
 * visibility uses the shared NavigationState.legendVisible flag, so its shown or hidden state
 * carries over from and to other screens.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.ElementTableAdapter;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;
import com.telrivio.develop.periodicelementtable.ui.components.LegendView;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

public class SolubilityListFragment extends BaseFragment {

    ElementTableAdapter adapter;

    ScalableTableView tableView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_of_solubilities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        SearchView searchView = view.findViewById(R.id.search_view);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filters only on submit; returning false leaves the default submit handling to
                // the SearchView.
                adapter.applyFilter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never changes the filter.
                return false;
            }
        });

        searchView.setOnCloseListener(this::onSearchClosed);


        FrameLayout legendFrame = view.findViewById(R.id.legend_frame);
        ScrollView legendScroll = view.findViewById(R.id.legend_scroll);
        // The legend is built from the solubility property only, unlike the main table, whose
        // legend follows the spinner.
        LegendView legendLayout = new LegendView(getActivity(), repository.getProperty(PropertyKey.SOLUBILITY));

        legendLayout.setOnClickListener(v -> {
            // NavigationState.legendVisible is shared state, so the
            // legend state carries over to other screens.
            NavigationState.legendVisible = false;
            // GONE removes the frame from layout entirely while it is hidden.
            legendFrame.setVisibility(View.GONE);
        });
        legendScroll.addView(legendLayout);

        ImageButton legendButton = view.findViewById(R.id.legendButton);
        legendButton.setOnClickListener(v -> {
            NavigationState.legendVisible = !NavigationState.legendVisible;
            legendFrame.setVisibility(NavigationState.legendVisible ? View.VISIBLE : View.GONE);
        });
        legendFrame.setVisibility(NavigationState.legendVisible ? View.VISIBLE : View.GONE);

        tableView = view.findViewById(R.id.tableview);

        // Cells are 230 square, while headers are 100 high and 300 wide; zoom is bounded between
        // 0.25x and 1.6x.
        tableView.setCellWidth(230);
        tableView.setCellHeight(230);

        tableView.setHeaderHeight(100);
        tableView.setHeaderWidth(300);

        tableView.setMinScale(0.25f);
        tableView.setMaxScale(1.6f);

        // Record list and colour table both come from the ElementData singleton; the click
        // callback receives the tapped record and its temperature index.
        adapter = new ElementTableAdapter(
                ElementData.getInstance().getSolubilityRecords(),
                ElementData.getInstance().getSolubilityColors(),
                this::onSolubilityClick);

        tableView.setAdapter(adapter);
    }

    /**
     * An empty filter restores the full list; returning false lets the SearchView carry out its
     * normal close.
     */
    private boolean onSearchClosed() {
        adapter.applyFilter("");
        return false;
    }

    private void onSolubilityClick(SolubilityDB solubilityDB, int temperatureOrder) {
        showSolubilityInfo(solubilityDB, temperatureOrder);
    }

    private void showSolubilityInfo(SolubilityDB solubilityDB, int temperatureOrder) {
        SolubilityInfoDialog dialog = new SolubilityInfoDialog();
        Bundle args = new Bundle();
        // Stored with putSerializable, so the record type must be Serializable to reach the
        // dialog.
        args.putSerializable(SolubilityInfoDialog.EXTRA_SOLUBILITY_ARG, solubilityDB);
        args.putInt(SolubilityInfoDialog.TEMPERATURE_ORDER_ARG, temperatureOrder);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "solubility_info");
    }
}
