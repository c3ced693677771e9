/*
 * Adds spacing around items in a RecyclerView laid out by a LinearLayoutManager, working out each
 * item's offsets from its adapter position. Along the scroll axis the first item gets the leading
 * space, the last item gets the trailing space, and every other item gets the between-gap after
 * it. Across the axis each item gets the same fixed space on both sides.
 */
package com.telrivio.develop.periodicelementtable.util_in_app;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceTop;
    private final int spaceLeft;
    private final int spaceBottom;
    private final int spaceRight;
    private final int spaceBetween;

    public RecyclerViewItemDecoration(int top, int left, int bottom, int right, int between) {
        this.spaceTop = top;
        this.spaceLeft = left;
        this.spaceBottom = bottom;
        this.spaceRight = right;
        this.spaceBetween = between;
    }

    private int getOrientation(RecyclerView parent) {
        if( parent.getLayoutManager() instanceof LinearLayoutManager ) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        else {
            // GridLayoutManager extends LinearLayoutManager, so it passes this check, and any
            // other manager fails here.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ( this.getOrientation(parent) == LinearLayoutManager.VERTICAL ) {
            outRect.left = spaceLeft;
            outRect.right = spaceRight;
            // Example with three items: the tops are spaceTop, 0, 0 and the bottoms are
            // spaceBetween, spaceBetween, spaceBottom. A single item gets both spaceTop and
            // spaceBottom.
            outRect.top = (parent.getChildAdapterPosition(view) == 0)? spaceTop:0;
            outRect.bottom = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1)? spaceBottom: spaceBetween;
        }
        else {
            outRect.top = spaceTop;
            outRect.bottom = spaceBottom;
            outRect.left = spaceLeft;
            outRect.right = spaceRight;

            // Only the first item gets left space. The last item gets spaceRight, and every other
            // item gets spaceBetween on its right.
            outRect.left = (parent.getChildAdapterPosition(view) == 0)? spaceLeft:0;
            outRect.right = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1)? spaceRight: spaceBetween;
        }
    }
}
