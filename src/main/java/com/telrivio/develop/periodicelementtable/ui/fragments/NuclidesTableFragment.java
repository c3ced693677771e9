/*
 * Shows the nuclide table in a ScalableTableView, with a legend of stability groups that can be
 * shown or hidden. The legend is built from the repository's stability group colors and names and
 * added to a scroll view. Its visibility follows the shared NavigationState.legendVisible flag:
 * the button flips the flag and tapping the legend clears it. The table is drawn by an
 * ElementGridRenderer fed with ElementData's nuclide table and stability colors.
 */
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

public class NuclidesTableFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nuclides_table, container, /* attachToRoot */ false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        final FrameLayout legendFrame = view.findViewById(R.id.legend_frame);
        final ScrollView legendScroll = view.findViewById(R.id.legend_scroll);
        // Legend colors and names come from the inherited repository, while the grid colors come
        // from the ElementData singleton.
        final LegendView legendView = new LegendView(getActivity(),
                repository.getStabilityGroupColors(), repository.getStabilityGroupNames());
        legendView.setOnClickListener(v -> hideLegend(legendFrame, v));
        legendScroll.addView(legendView);
        final ImageButton button = view.findViewById(R.id.legendButton);
        button.setOnClickListener(v -> toggleLegend(legendFrame, v));
        // Legend visibility follows the shared legendVisible flag, so it stays as the user left it
        // when the screen is reopened.
        legendFrame.setVisibility(NavigationState.legendVisible ? View.VISIBLE : View.GONE);

        final ScalableTableView tableView = view.findViewById(R.id.tableview);
        // Cell and header sizes are fixed, with headers larger than cells: 100 against 80.
        tableView.setCellWidth(80);
        tableView.setCellHeight(80);
        tableView.setHeaderHeight(100);
        tableView.setHeaderWidth(100);
        tableView.setAdapter(new ElementGridRenderer(
                ElementData.getInstance().getNuclideTable(),
                ElementData.getInstance().getStabilityGroupColors()));
    }

    /**
     * Flips the shared flag, then applies it. For example, a legend visible before the tap ends up
     * GONE.
     */
    private static void toggleLegend(FrameLayout legendFrame, View v) {
        NavigationState.legendVisible = !NavigationState.legendVisible;
        legendFrame.setVisibility(NavigationState.legendVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the flag to false as well as hiding the frame, so the next button tap shows the legend
     * again.
     */
    private static void hideLegend(FrameLayout legendFrame, View v) {
        NavigationState.legendVisible = false;
        legendFrame.setVisibility(View.GONE);
    }
}
