package com.telrivio.develop.periodicelementtable.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws a table through a TableCellAdapter with a fixed header row and column, and pans and zooms
 * it. Zooming scales the cells only; the headers keep their size and all text keeps its size.
 */
public class ScalableTableView extends GesturesView
{
    private TableCellAdapter adapter;
    private int rows;
    private int columns;

    /**
     * Unscaled cell sizes in pixels; the header sizes never scale.
     */
    private float cellWidth = 100;
    private float cellHeight = 100;
    private float headerWidth = 100;
    private float headerHeight = 100;

    private float scale = 1.0f;
    private float minScale = 0.1f;
    private float maxScale = 4.0f;
    private boolean useFitInsideAsMin;
    private boolean snapToFitCrop;
    /**
     * Set by a pinch and cleared on the next touch or drag, so only a pinch can trigger the snap
     * in onFlingResult.
     */
    private boolean pinched;
    /**
     * onLayoutChanged runs in onDraw rather than in update, so many changes between frames reach
     * the adapter once.
     */
    private boolean sizesDirty;

    // Screen position of the top-left corner of data cell (0, 0)
    private float offsetX;
    private float offsetY;

    /**
     * Gives the counts and draws single cells on a canvas moved to the cell's top-left corner.
     * Drawing takes 0-based (column, row); taps give (row, column) with index 0 as the header.
     */
    public abstract static class TableCellAdapter
    {
        // Written by the view before onLayoutChanged; the cell sizes already include the scale.
        protected float cellWidth;
        protected float cellHeight;
        protected float headerWidth;
        protected float headerHeight;

        private ScalableTableView view;

        protected abstract int getRowCount();
        protected abstract int getColumnCount();
        protected abstract void drawHeader(Canvas canvas);
        protected abstract void drawColumnHeader(Canvas canvas, int column);
        protected abstract void drawRowHeader(Canvas canvas, int row);
        protected abstract void drawCell(Canvas canvas, int column, int row);
        protected abstract void onCellTapped(int row, int column);
        protected abstract void onLayoutChanged();

        // Re-reads the counts and redraws
        protected void refresh()
        {
            if (view != null)
                view.update();
        }

        protected void notifyDataSetChanged()
        {
            refresh();
        }
    }

    public ScalableTableView(Context context)
    {
        super(context);
    }

    public ScalableTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScalableTableView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TableCellAdapter adapter)
    {
        this.adapter = adapter;
        adapter.view = this;
        // The table starts at its first cell, directly beside the headers.
        offsetX = headerWidth;
        offsetY = headerHeight;
        update();
    }

    public void setCellWidth(float cellWidth)
    {
        this.cellWidth = cellWidth;
        update();
    }

    public void setCellHeight(float cellHeight)
    {
        this.cellHeight = cellHeight;
        update();
    }

    public void setHeaderWidth(float headerWidth)
    {
        this.headerWidth = headerWidth;
        update();
    }

    public void setHeaderHeight(float headerHeight)
    {
        this.headerHeight = headerHeight;
        update();
    }

    public void setMinScale(float minScale)
    {
        this.minScale = minScale;
        update();
    }

    public void setMaxScale(float maxScale)
    {
        this.maxScale = maxScale;
        update();
    }

    public void setUseFitInsideAsMin(boolean useFitInsideAsMin)
    {
        this.useFitInsideAsMin = useFitInsideAsMin;
        update();
    }

    public boolean isSnapToFitCrop()
    {
        return snapToFitCrop;
    }

    // Before the first measurement the snap is left to onSizeChanged
    public void setSnapToFitCrop(boolean snapToFitCrop)
    {
        this.snapToFitCrop = snapToFitCrop;
        if (snapToFitCrop && isMeasured())
            scale = fitScale(true);
        update();
    }

    private boolean isMeasured()
    {
        // Requiring rows and columns above 0 keeps fitScale from dividing by zero.
        return getWidth() > 0 && rows > 0 && columns > 0;
    }

    // The scale at which the cells fill the room beside the headers on both axes, cropping one
    // (crop true), or fit inside it on both (crop false)
    private float fitScale(boolean crop)
    {
        // For example, width 1080, header 100 and 10 columns of 100 give 980 / 1000 = 0.98. Height
        // 1920, header 100 and 20 rows of 100 give 0.91. Crop gives 0.98 and fit gives 0.91.
        float sx = (getWidth() - headerWidth) / (columns * cellWidth);
        float sy = (getHeight() - headerHeight) / (rows * cellHeight);
        return crop ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    // The minimum can only rise to the fit-inside scale, and never above the maximum
    private float getEffectiveMinScale()
    {
        if (useFitInsideAsMin && isMeasured())
            return Math.min(maxScale, Math.max(minScale, fitScale(false)));
        return minScale;
    }

    // Re-reads the counts, clamps scale and position, and redraws with new sizes
    private void update()
    {
        if (adapter != null)
        {
            rows = adapter.getRowCount();
            columns = adapter.getColumnCount();
        }

        // Counts are read before the scale is clamped because the fit scale depends on them. The
        // scale is clamped before the offsets because the table lengths use it.
        scale = Math.min(maxScale, Math.max(getEffectiveMinScale(), scale));
        offsetX = clampOffset(offsetX, headerWidth, getWidth(), columns * cellWidth * scale);
        offsetY = clampOffset(offsetY, headerHeight, getHeight(), rows * cellHeight * scale);

        sizesDirty = true;
        invalidate();
    }

    // A table longer than the room beside the header moves between its end at the view's edge and
    // its start at the header; a shorter one stays at the header
    private static float clampOffset(float offset, float header, float size, float length)
    {
        // For example, size 1080, header 100 and length 1500 allow offsets from -420 to 100. A
        // length of 800 fits in 980, so the offset is 100.
        if (length > size - header)
            return Math.max(size - length, Math.min(header, offset));
        return header;
    }

    // Applies the factor to the scale within its bounds and returns the factor actually applied
    private float clampScale(float factor)
    {
        float newScale = Math.min(maxScale, Math.max(getEffectiveMinScale(), scale * factor));
        // For example, scale 3.5, factor 2 and max 4 give a new scale of 4 and a returned factor
        // of about 1.14. The offsets then move by what was actually applied.
        factor = newScale / scale;
        scale = newScale;
        return factor;
    }

    // Keeps the table point under (x, y) fixed on screen
    private void zoomAround(float x, float y, float factor)
    {
        factor = clampScale(factor);
        // For example, x 500, offsetX 100 and factor 2 give -300. The point 400 px into the table
        // becomes 800 px in and stays at 500.
        offsetX = x - (x - offsetX) * factor;
        offsetY = y - (y - offsetY) * factor;
        // The clamp in update may still shift the point when the zoom hits a table edge.
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // oldw is 0 only at the first layout, so later resizes keep the user's scale.
        if (oldw == 0 && snapToFitCrop && isMeasured())
            scale = fitScale(true);
        update();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (adapter == null)
            return;

        float cw = cellWidth * scale;
        float ch = cellHeight * scale;

        if (sizesDirty)
        {
            adapter.cellWidth = cw;
            adapter.cellHeight = ch;
            adapter.headerWidth = headerWidth;
            adapter.headerHeight = headerHeight;
            adapter.onLayoutChanged();
            sizesDirty = false;
        }

        int w = getWidth();
        int h = getHeight();

        // Only the cells between the headers and the view's far edges are drawn
        int firstColumn = Math.max(0, (int) ((headerWidth - offsetX) / cw));
        int lastColumn = Math.min(columns - 1, (int) Math.floor((w - offsetX) / cw));
        int firstRow = Math.max(0, (int) ((headerHeight - offsetY) / ch));
        int lastRow = Math.min(rows - 1, (int) Math.floor((h - offsetY) / ch));

        // Each strip is clipped so that nothing shows through the translucent headers, and each
        // cell so that its text stays inside it.
        canvas.save();
        canvas.clipRect(headerWidth, headerHeight, w, h);
        for (int row = firstRow; row <= lastRow; row++)
            for (int column = firstColumn; column <= lastColumn; column++)
            {
                enterCell(canvas, offsetX + column * cw, offsetY + row * ch, cw, ch);
                adapter.drawCell(canvas, column, row);
                // Pairs with the save in enterCell.
                canvas.restore();
            }
        canvas.restore();

        canvas.save();
        canvas.clipRect(headerWidth, 0, w, headerHeight);
        for (int column = firstColumn; column <= lastColumn; column++)
        {
            enterCell(canvas, offsetX + column * cw, 0, cw, headerHeight);
            adapter.drawColumnHeader(canvas, column);
            canvas.restore();
        }
        canvas.restore();

        canvas.save();
        canvas.clipRect(0, headerHeight, headerWidth, h);
        for (int row = firstRow; row <= lastRow; row++)
        {
            enterCell(canvas, 0, offsetY + row * ch, headerWidth, ch);
            adapter.drawRowHeader(canvas, row);
            canvas.restore();
        }
        canvas.restore();

        // Drawn last so that the corner covers the ends of both header strips.
        enterCell(canvas, 0, 0, headerWidth, headerHeight);
        adapter.drawHeader(canvas);
        canvas.restore();
    }

    // Saves the canvas, moves it to the cell and clips to it; the caller restores
    private void enterCell(Canvas canvas, float x, float y, float width, float height)
    {
        canvas.save();
        canvas.translate(x, y);
        canvas.clipRect(0, 0, width, height);
    }

    @Override
    void onSingleTap(float tapX, float tapY)
    {
        if (adapter == null)
            return;

        // Index 0 is the header; taps past the table's end are dropped
        int column = tapX < headerWidth ? 0 : (int) ((tapX - offsetX) / (cellWidth * scale)) + 1;
        int row = tapY < headerHeight ? 0 : (int) ((tapY - offsetY) / (cellHeight * scale)) + 1;

        if (row <= rows && column <= columns)
            adapter.onCellTapped(row, column);
    }

    @Override
    void onLongPress(float pressX, float pressY)
    {
    }

    @Override
    void onDown(float downX, float downY)
    {
        pinched = false;
    }

    @Override
    void onDragBegin(float touchX, float touchY)
    {
        pinched = false;
    }

    @Override
    void onScroll(float dX, float dY)
    {
        // Drags past either end stop there because update clamps the offsets.
        offsetX += dX;
        offsetY += dY;
        update();
    }

    @Override
    void onPinch(float dX, float dY, float mX, float mY, float factor)
    {
        // The factor divides by the previous finger distance, which may have been 0
        if (!(factor > 0) || Float.isInfinite(factor))
            return;

        pinched = true;
        // Pans with the fingers' midpoint first, then zooms about it.
        offsetX += dX;
        offsetY += dY;
        zoomAround(mX, mY, factor);
    }

    // A pinch that ends within 15% of the fill scale snaps to it, about the view's centre
    @Override
    void onFlingResult(boolean hadFling)
    {
        if (snapToFitCrop && pinched && isMeasured() && Math.abs(scale / fitScale(true) - 1) < 0.15f)
            zoomAround(getWidth() / 2.0f, getHeight() / 2.0f, fitScale(true) / scale);
        pinched = false;
    }

    @Override
    void onFlingEnd()
    {
    }
}
