/*
 * Builds one ViewPager page per element, showing its symbol, upper-cased name and one-based
 * number, plus wiki and video links and an expandable property list backed by
 * ElementPropertiesAdapter. Link clicks and property clicks are passed on to a
 * PagerActionListener. The list scroll position is kept in the static NavigationState, so every
 * page that is created opens at the same offset. Each page's list is tagged with its index so the
 * properties adapter can find neighbouring pages through the pager.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.ui.fragments.BaseFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;

public class ElementPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ElementPagerFragment fragment;
    private CharSequence[] symbols;
    private String[] names;
    private ViewPager pager;
    private int count;
    private BaseFragment.SelectionListener listener;
    private PagerActionListener actionListener;

    public ElementPagerAdapter(ElementPagerFragment fragment, Context context, BaseFragment.SelectionListener listener, CharSequence[] symbols, String[] names, ViewPager pager, PagerActionListener actionListener) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.symbols = symbols;
        this.names = names;
        this.pager = pager;
        // The page count is fixed at construction from the symbols array, so names must hold at
        // least as many entries or instantiateItem will index past its end.
        this.count = symbols.length;
        this.listener = listener;
        this.actionListener = actionListener;
    }

	private void onWikiClicked(int position, View v) {
		if (actionListener != null)
            actionListener.onWikiRequested(position);
	}

    private void onYoutubeClicked(int position, View v) {
        if (actionListener != null)
            actionListener.onYoutubeRequested(position);
    }

	/**
	 * Every page shares one saved offset: listScrollPosition is the first visible list position
	 * and listScrollOffset that row's top offset in pixels.
	 */
	private static void restoreScrollPosition(ExpandableListView expandableListView) {
		expandableListView.setSelectionFromTop(NavigationState.listScrollPosition, NavigationState.listScrollOffset);
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // re-instantiates all pages instead of keeping any.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title is the one-based element number and the symbol, e.g. position 5 with symbol "X"
        // gives "6 X".
        return (position + 1) + " " + symbols[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.pager_item, container, false);

        ((TextView) view.findViewById(R.id.symbol)).setText(symbols[position]);
        ((TextView) view.findViewById(R.id.name)).setText(names[position].toUpperCase());
        ((TextView) view.findViewById(R.id.number)).setText(String.valueOf(position + 1));

        view.findViewById(R.id.wiki_link).setOnClickListener( v -> onWikiClicked(position, v) );
        view.findViewById(R.id.youtube_link).setOnClickListener( v -> onYoutubeClicked(position, v) );

        final ExpandableListView expandableListView = view.findViewById(R.id.expandableListView);
        final ExpandableListAdapter adapter = new ElementPropertiesAdapter(fragment,context, count, position, pager, new ElementPropertiesAdapter.OnPropertyClickListener() {
            @Override
            public void onPropertySelected(PropertyKey key) {
                // Property taps inside the list go to the same listener that receives the wiki and
                // video requests.
                actionListener.onPropertySelected(key);
            }
        });

        expandableListView.setAdapter(adapter);
        // The tag "expandableListView" + position lets ElementPropertiesAdapter look up the lists
        // of adjacent pages with pager.findViewWithTag and mirror group expansion onto them.
        expandableListView.findViewById(R.id.expandableListView).setTag("expandableListView" + position);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only the page matching the selected element records its scroll, so neighbouring
                // pages that the pager keeps alive cannot overwrite the shared offset.
                if (position != NavigationState.selectedElement)
                    return;

                NavigationState.listScrollPosition = absListView.getFirstVisiblePosition();
                View v = absListView.getChildAt(0);
                // With no visible rows the offset falls back to 0.
                NavigationState.listScrollOffset = (v == null) ? 0 : v.getTop();
            }
        });
        container.addView(view);
        // Posted so the selection is applied after the view has been attached and laid out,
        // restoring the shared offset on every newly built page.
        expandableListView.post( () -> restoreScrollPosition(expandableListView) );

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the page view itself.
        return object == view;
    }

    /**
     * Callbacks from a page: link requests carry the page position, and property selections carry
     * the tapped key.
     */
    public interface PagerActionListener {
        void onWikiRequested(int position);

        void onYoutubeRequested(int position);

        void onPropertySelected(PropertyKey key);
    }

}
