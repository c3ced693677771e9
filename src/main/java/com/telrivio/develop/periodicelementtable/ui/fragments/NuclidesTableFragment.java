package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.ElementGridRenderer;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.components.LegendView;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

/**
 * Chart of nuclides drawn by a scalable grid, with a color legend of stability groups that can be
 * toggled.
 */
public class NuclidesTableFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nuclides_table, container, /* attachToRoot */ false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        final FrameLayout l = (FrameLayout) view.findViewById(R.id.legend_frame);
        final ScrollView sView = (ScrollView) view.findViewById(R.id.legend_scroll);
        final LegendView leg = new LegendView(getActivity(),
                repository.getStabilityGroupColors(), repository.getStabilityGroupNames());
        leg.setOnClickListener(v -> hideLegend(l, v));
        sView.addView(leg);
        final ImageButton button = (ImageButton) view.findViewById(R.id.legendButton);
        button.setOnClickListener(v -> toggleLegend(l, v));
        // Legend visibility follows the shared debugMode flag, so it stays as the user left it
        // when the screen is reopened.
        l.setVisibility(NavigationState.debugMode ? View.VISIBLE : View.GONE);

        final ScalableTableView adapterView = (ScalableTableView) view.findViewById(R.id.tableview);
        // Cell and header sizes are set before the adapter so the first layout already uses them.
        adapterView.setCellWidth(80);
        adapterView.setCellHeight(80);
        adapterView.setHeaderHeight(100);
        adapterView.setHeaderWidth(100);
        adapterView.setAdapter(new ElementGridRenderer(
                ElementData.getInstance().getNuclideTable(),
                ElementData.getInstance().getStabilityGroupColors()));
    }

    /**
     * Toggles the shared flag itself, not only the view, so the state survives this fragment.
     */
    private static void toggleLegend(FrameLayout l, View v) {
        NavigationState.debugMode = !NavigationState.debugMode;
        l.setVisibility(NavigationState.debugMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Tapping the legend always hides it and resets the flag.
     */
    private static void hideLegend(FrameLayout l, View v) {
        NavigationState.debugMode = false;
        l.setVisibility(View.GONE);
    }
}
