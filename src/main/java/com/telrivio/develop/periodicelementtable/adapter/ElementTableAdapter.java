/*
 * Renders a scrollable solubility grid through callbacks from ScalableTableView.TableCellAdapter
 * and narrows its rows with a text filter. Paints and text metrics are set up once in the
 * constructor. Flags that depend on cell size are recomputed in onLayoutChanged from the inherited
 * cellWidth, cellHeight and header sizes, and the draw methods read those flags. All drawing and
 * tap handling index into visibleElements, which starts as the constructor's list and is replaced
 * only when a filter publishes results, followed by notifyDataSetChanged. Taps on data cells go to
 * an optional listener with the temperature index.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Filter;
import android.widget.Filterable;

import com.telrivio.develop.periodicelementtable.MyApplication;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.Solubility;
import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws a solubility table where each visible substance is a row and each temperature a column;
 * index 0 on either axis is the header.
 */
public class ElementTableAdapter extends ScalableTableView.TableCellAdapter implements Filterable {

    public interface OnCellClickListener {
        public void onCellClick(SolubilityDB model, int column);
    }

    /**
     * allElements is the full source for filtering; visibleElements is the list that rows are
     * drawn and tapped from.
     */
    private List<SolubilityDB> allElements;
    private List<SolubilityDB> visibleElements;
    private OnCellClickListener listener;

    private TextPaint titlePaint, labelPaint, contentPaint;
    private Paint labelBackgroundPaint, cellBackgroundPaint;

    /**
     * Background colour for each solubility type, looked up by drawCell for filled cells.
     */
    private Map<Solubility, Integer> colorMap;

    /**
     * Vertical metrics in pixels from measureText: headerOffset is the height of a capital letter
     * in titlePaint, while unitOffset and digitOffset are half the height of their sample text,
     * used to centre a line on a point.
     */
    private float headerOffset;

    private float unitOffset;
    private float unitWidth;

    private float digitOffset;
    private float contentOffsetY;

    /**
     * Set by measureCells; these stay false, and contentOffsetY stays 0, until the first
     * onLayoutChanged call.
     */
    private boolean showUnit, showDetails, compactCells;

    public ElementTableAdapter(List<SolubilityDB> elements, Map<Solubility, Integer> colorMap, OnCellClickListener listener) {
        this.allElements = elements;
        // Both fields refer to the same list object until a filter replaces visibleElements.
        this.visibleElements = elements;

        this.colorMap = colorMap;

        this.listener = listener;

        initialize();
    }

    private void initialize() {
        createPaints();
        measureText();
    }

    private void createPaints() {
        titlePaint = new TextPaint();
        titlePaint.setTextSize(40.0F);
        titlePaint.setColor(Color.parseColor("#55ffffff"));

        labelPaint = new TextPaint();
        labelPaint.setTextSize(40.0F);
        labelPaint.setColor(Color.parseColor("#55ffffff"));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setColor(Color.parseColor("#55000000"));

        cellBackgroundPaint = new Paint();

        contentPaint = new TextPaint();
        contentPaint.setTextSize(44.0F);
        contentPaint.setColor(Color.parseColor("#77ffffff"));
    }

    /**
     * Measures sample strings once; the text sizes are fixed in createPaints, so these results
     * stay valid for the adapter's lifetime.
     */
    private void measureText() {
        Rect rect = new Rect();

        labelPaint.getTextBounds("90℃", 0, 3, rect);
        // rect.top is negative above the baseline, so -rect.top is the glyph height, and the int
        // division halves it with truncation: a top of -29 gives 14. Adding this to a centre line
        // puts the text's middle on it.
        unitOffset = -rect.top / 2;
        // Width of a two-digit temperature with its unit, the room a column header needs before
        // the unit is shown.
        unitWidth = rect.right;

        rect = new Rect();
        contentPaint.getTextBounds("0", 0, 1, rect);
        digitOffset = -rect.top / 2;

        rect = new Rect();
        titlePaint.getTextBounds("H", 0, 1, rect);
        headerOffset = -rect.top;
    }

    /**
     * Derives the layout flags from the current cell and header sizes; it runs from
     * onLayoutChanged, so the flags mean nothing before the first layout.
     */
    private void measureCells() {
        Rect rect = new Rect();

        contentPaint.getTextBounds("888888", 0, 6, rect);
        // Details are drawn only if six wide digits fit within the cell width.
        showDetails = rect.right < cellWidth;
        // Top of the content layout: half the cell height less digitOffset, e.g. cellHeight 100
        // and digitOffset 14 give 36.
        contentOffsetY = cellHeight / 2 - digitOffset;

        showUnit = cellWidth > unitWidth;

        // Compact when a row is no taller than three capital-letter heights plus the 15 px inset
        // that drawRowHeader uses; headerOffset 29 gives a limit of 102. Compact rows omit the
        // substance name.
        compactCells = cellHeight <= headerOffset * 3 + 15.0F;
    }

    /**
     * One column per temperature in SolubilityDB.
     */
    @Override
    protected int getColumnCount() {
        return SolubilityDB.Companion.getTemperatures().length;
    }

    @Override
    protected int getRowCount() {
        return visibleElements.size();
    }

    /**
     * The row selects the substance and the column selects the temperature.
     */
    @Override
    protected void onCellTapped(int row, int column) {
        // Index 0 on either axis is a header
        if (row > 0 && column > 0) {
            // Subtracting one turns table coordinates into indexes of visibleElements and the
            // temperature arrays: a tap at row 3, column 2 reports the third visible substance and
            // temperature index 1.
            SolubilityDB model = visibleElements.get(row - 1);

            TagLogger.debug(LogTag.APP, model.getSolubilityTexts()[column - 1]);

            // The listener is optional; without one a tap only logs the cell's text.
            if (listener != null) {
                listener.onCellClick(model, column - 1);
            }
        }
    }

    @Override
    protected void onLayoutChanged() {
        measureCells();
    }

    @Override
    protected void drawHeader(Canvas canvas) {
        // The 1 px inset on each side leaves a gap between neighbouring backgrounds; the other
        // cell methods use the same inset.
        canvas.drawRect(1, 1, headerWidth - 1, headerHeight - 1, labelBackgroundPaint);
        canvas.drawText("t →", headerWidth / 2, 40.0F, labelPaint);
        // The second label sits one line height (descent minus ascent) below the first.
        canvas.drawText("s ↓", headerWidth / 2, 40.0F + labelPaint.descent() - labelPaint.ascent(), labelPaint);
    }

    @Override
    protected void drawColumnHeader(Canvas canvas, int column) {
        canvas.drawRect(1, 1, cellWidth - 1, headerHeight - 1, labelBackgroundPaint);

        // The unit is appended only when showUnit found room for it. The text is centred
        // horizontally by labelPaint's CENTER alignment and vertically by unitOffset.
        canvas.drawText(SolubilityDB.Companion.getTemperatures()[column] + (showUnit ? "℃" : ""), cellWidth / 2, headerHeight / 2 + unitOffset, labelPaint);
    }

    @Override
    protected void drawRowHeader(Canvas canvas, int row) {
        canvas.drawRect(1, 1, headerWidth - 1, cellHeight - 1, labelBackgroundPaint);

        SolubilityDB model = visibleElements.get(row);

        // HTML markup: the name and a line break unless cells are compact, the formula in bold,
        // and a line with the R.string.ml_per_ml text only when the unit is exactly "mL/mL".
        SpannableString spannable = new SpannableString(Html.fromHtml((
                compactCells ? ""
                        : model.getSubstanceName() + "<br/>")
                        + "<b>" + model.getSubstanceFormula() + "</b>"
                        + ("mL/mL".equals(model.getUnit())
                        ? "<br/>" + MyApplication.getInstance().getString(R.string.ml_per_ml)
                        : "")));

        // Wrapped to the header width less the 15 px left inset.
        StaticLayout layout = new StaticLayout(spannable, titlePaint, (int) headerWidth - 15, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // The layout draws at the canvas origin, so the canvas is shifted by the inset and then
        // shifted back, leaving it as the caller passed it.
        canvas.translate(15.0F, 15.0F);
        layout.draw(canvas);
        canvas.translate(-15.0F, -15.0F);
    }

    @Override
    protected void drawCell(Canvas canvas, int column, int row) {
        SolubilityDB model = visibleElements.get(row);

        String solubilityText = model.getSolubilityTexts()[column];
        // Null or empty text leaves the cell with neither background nor text.
        if (solubilityText != null && solubilityText.length() != 0) {
            cellBackgroundPaint.setColor(colorMap.get(model.getSolubilitTypes()[column]));
            canvas.drawRect(1, 1, cellWidth - 1, cellHeight - 1, cellBackgroundPaint);

            if (showDetails) {
                SpannableString spannable = new SpannableString(Html.fromHtml(solubilityText));
                // Wrapped to the cell width less the 5 px inset on each side.
                StaticLayout layout = new StaticLayout(spannable, contentPaint, (int) cellWidth - 10, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

                canvas.translate(5.0F, contentOffsetY);
                layout.draw(canvas);
                canvas.translate(-5.0F, -contentOffsetY);
            }
        }
    }

    /**
     * Filtering runs asynchronously; visibleElements changes only when results are published, not
     * when this call returns.
     */
    public void applyFilter(String filter) {
        getFilter().filter(filter);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call and keeps no state of its own.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // Built apart from visibleElements, which the main thread draws from until
                // publishResults.
                List<SolubilityDB> filteredList = new ArrayList<>();
                // An empty query yields every element in its original order, as a fresh list.
                if (query.isEmpty()) {
                    filteredList.addAll(allElements);
                } else {
                    for (SolubilityDB model : allElements) {
                        // Case-insensitive substring match on either the name or the raw formula;
                        // an element matching both is still added once.
                        if (model.getSubstanceName().toLowerCase().contains(query.toLowerCase())
                                || model.getSubstanceFormulaRaw().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; the filtered list is applied here before the table
                // redraws.
                visibleElements = (List<SolubilityDB>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
