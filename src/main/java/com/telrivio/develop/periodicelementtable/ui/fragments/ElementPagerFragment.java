/*
 * Shows one page per element in a ViewPager with tabs, starting at the element stored in
 * NavigationState. Adapter callbacks open a TransitionOptionsDialog for a property, or open a
 * Wikipedia page or a YouTube search for the element in another app. Each page change stores the
 * new element. When scrolling is idle or being dragged, the expandable lists on the current page
 * and its two neighbours are set to the shared scroll position, and only the current page's shell
 * animation runs. The fragment listens on EventBus between onStart and onStop. Its
 * TransitionListener callbacks store the chosen property and ask the listener to show the table or
 * list screen.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.ElementPagerAdapter;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.model.Spare;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.components.ElectronicShellsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElementPagerFragment extends BaseFragment
        implements TransitionOptionsDialog.TransitionListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Atomic model value that refreshShells pushes to each attached shells view; it starts at 1.
     */
    public int atomicModel = 1;
    /**
     * When false, the current page's shells are never started, though the neighbouring pages are
     * still stopped.
     */
    public boolean animateShells = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_of_element, container, /* attachToRoot */ false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);

        // Tab symbols come from the SYMBOL property's display values; full names come from the
        // names string array resource.
        CharSequence[] symbols =
                ElementData
                        .getInstance()
                        .getProperty(PropertyKey.SYMBOL)
                        .displayValues;
        String[] elementNames = getResources().getStringArray(R.array.names);

        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(
                new ElementPagerAdapter(
                        this,
                        view.getContext(),
                        listener,
                        symbols,
                        elementNames,
                        viewPager,
                        new ElementPagerAdapter.PagerActionListener() {
                            @Override
                            public void onPropertySelected(PropertyKey propertyKey) {
                                showOptions(propertyKey);
                            }

                            @Override
                            public void onWikiRequested(int position) {
                                String link = "https://en.wikipedia.org/wiki/";
                                // The page position indexes straight into the WIKI_LINK values, so
                                // page order must match element data order; that value is appended
                                // to the wiki base path.
                                Uri uri = Uri.parse(
                                        link + ElementData
                                                .getInstance()
                                                .getProperty(PropertyKey.WIKI_LINK)
                                                .values[position]);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }

                            @Override
                            public void onYoutubeRequested(int position) {
                                // All three names are read at the same page position as the
                                // element shown.
                                String englishName = ElementData
                                        .getInstance()
                                        .getProperty(PropertyKey.ENG_NAME)
                                        .values[position].toString();
                                String name = ElementData
                                        .getInstance()
                                        .getProperty(PropertyKey.NAME)
                                        .values[position].toString();
                                String latinName = ElementData
                                        .getInstance()
                                        .getProperty(PropertyKey.LATIN_NAME)
                                        .values[position].toString();

                                String link = "https://www.youtube.com/results?search_query=";
                                // Builds a query like "(englishName+OR+name+OR+latinName)+Element", so a
                                // video matching any of the three names is found; spaces inside a
                                // name are not encoded here.
                                Uri uri = Uri.parse(link + "(" + englishName
                                        + "+OR+" + name
                                        + "+OR+" + latinName + ")+Element");
                                // ACTION_VIEW hands the search URI to whichever installed app can
                                // open it.
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }));

        tabLayout = view.findViewById(R.id.sliding_tabs);
        // Posting delays tab setup to a later main-thread pass, after onViewCreated returns and
        // the views are attached.
        tabLayout.post(this::setupTabs);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Realigns the list to the shared scroll position and offset so every page shows the
            // same scroll spot, then restarts the shell animation only on the current page.
            private void restoreScrollAndStartShells(final ExpandableListView listView) {
                listView.setSelectionFromTop(
                        NavigationState.listScrollPosition,
                        NavigationState.listScrollOffset);
                ElectronicShellsView shellsView = listView.findViewById(R.id.shells);
                if (animateShells && (shellsView != null)) {
                    shellsView.startAnimation();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The stored index is what the scroll-state handler uses to find the current page
                // and its neighbours.
                NavigationState.setSelectedElement(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle and dragging states realign the lists; settling and in-between
                // scroll offsets are skipped.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // We have to keep the scroll selection on the expandable list view.
                    // To do that use the tag on the view to locate it in the current
                    // visible views.
                    final ExpandableListView current =
                            viewPager.findViewWithTag(
                                    "expandableListView" + NavigationState.selectedElement);
                    if (current != null) {
                        // Posting runs the realignment after any pending layout of that list.
                        current.post(() -> restoreScrollAndStartShells(current));
                    }

                    // For selected element 5 the neighbours are tagged expandableListView6 and
                    // expandableListView4. Pages at either end, or pages not created yet, are not
                    // found and are skipped by the null checks.
                    final ExpandableListView next =
                            viewPager.findViewWithTag(
                                    "expandableListView" + (NavigationState.selectedElement + 1));
                    if (next != null) {
                        next.post(() -> restoreScrollAndStopShells(next));
                    }

                    final ExpandableListView prev =
                            viewPager.findViewWithTag(
                                    "expandableListView" + (NavigationState.selectedElement - 1));
                    if (prev != null) {
                        prev.post(() -> restoreScrollPosition(prev));
                    }
                }
            }

            // Neighbour pages get the same scroll spot, but their animation is stopped so only the
            // current page animates.
            private void restoreScrollAndStopShells(ExpandableListView listView) {
                listView.setSelectionFromTop(NavigationState.listScrollPosition, NavigationState.listScrollOffset);
                ElectronicShellsView shellsView = listView.findViewById(R.id.shells);
                if (shellsView != null) {
                    shellsView.stopAnimation();
                }
            }

            // Gives the previous page the shared scroll spot and stops its shells, as is done for
            // the next page.
            private void restoreScrollPosition(ExpandableListView listView) {
                listView.setSelectionFromTop(NavigationState.listScrollPosition, NavigationState.listScrollOffset);
                ElectronicShellsView shellsView = listView.findViewById(R.id.shells);
                if (shellsView != null) {
                    shellsView.stopAnimation();
                }
            }
        });
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        // Reopens the pager on the last element stored in NavigationState, once the tabs are
        // attached to the pager.
        viewPager.setCurrentItem(NavigationState.selectedElement);
    }

    private void showOptions(PropertyKey propertyKey) {
        // Targeting this fragment lets the dialog call back onTableSelected or onListSelected.
        final DialogFragment dialog = TransitionOptionsDialog.newInstance(propertyKey);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "go_options");
    }

    /**
     * Applies the model to every page the pager holds; child order follows creation, not
     * position.
     */
    public void refreshShells() {
        // Only pages currently attached as children are updated.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ElectronicShellsView shellsView =
                    viewPager.getChildAt(i).findViewById(R.id.shells);
            if (shellsView != null) {
                shellsView.setAtomicModel(atomicModel);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits Spare events to when the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Spare spare) {
        // The event's contents are not read. Any Spare post refreshes the pager, and whether
        // existing pages are rebuilt depends on the adapter's getItemPosition.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onTableSelected(PropertyKey propertyKey) {
        // A null key means nothing was chosen, so navigation is skipped. Otherwise the property is
        // stored and the periodic table screen is requested by its class name.
        if (propertyKey == null) {
            return;
        }
        NavigationState.setSelectedProperty(propertyKey);
        listener.onSelected(PeriodicTableFragment.class.getName());
    }

    @Override
    public void onListSelected(PropertyKey propertyKey) {
        // Same rule as onTableSelected, but navigates to ElementListFragment, which reads the
        // stored property for its spinner.
        if (propertyKey == null) {
            return;
        }
        NavigationState.setSelectedProperty(propertyKey);
        listener.onSelected(ElementListFragment.class.getName());
    }
}
