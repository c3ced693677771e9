/*
 * Draws a nuclide chart inside a ScalableTableView. A two-dimensional array of NuclideRecord,
 * indexed by row then column, supplies the cells. Each filled cell is painted in the color its
 * half-life group maps to, then labeled with its mass number and symbol, or with the symbol alone.
 * The constructor prepares the paints and a vertical centering offset once, but the choice between
 * the two labels is remade in onLayoutChanged whenever the cell size changes, so drawCell relies
 * on that callback having run. The corner reads "p →" and "n ↓", columns are labeled from 1 and
 * rows from 0.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;
import com.telrivio.develop.periodicelementtable.solubility.NuclideRecord;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

import java.util.Map;

public class ElementGridRenderer extends ScalableTableView.TableCellAdapter {

    /**
     * Indexed as cells[row][column]. Null entries are left blank, and every row is taken to be as
     * long as row 0.
     */
    private NuclideRecord[][] cells;
    /**
     * Must hold a color for every half-life group that appears in cells, because the looked-up
     * Integer is unboxed when the fill color is set and a missing entry would throw
     * NullPointerException.
     */
    private Map<HalfLifeRange, Integer> categoryColors;

    private Paint backgroundPaint, fillPaint, labelPaint, symbolPaint, numberPaint;
    private float labelOffset, symbolOffset;

    /**
     * True when a mass number and a symbol fit side by side in one cell. It is set by
     * measureSymbolLayout on every layout change and read by drawCell.
     */
    private boolean compactLayout;

    public ElementGridRenderer(NuclideRecord[][] cells, Map<HalfLifeRange, Integer> categoryColors) {
        this.cells = cells;
        this.categoryColors = categoryColors;
        initialize();
    }

    private void initialize() {
        initPaints();
        measureLabels();
    }

    private void initPaints() {
        labelPaint = new Paint();
        labelPaint.setTextSize(30);
        labelPaint.setColor(Color.parseColor("#55ffffff"));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#55000000"));

        fillPaint = new Paint();

        symbolPaint = new Paint();
        symbolPaint.setTextSize(44);
        symbolPaint.setColor(Color.parseColor("#77ffffff"));

        numberPaint = new Paint();
        numberPaint.setTextSize(30);
        numberPaint.setColor(Color.parseColor("#77ffffff"));
    }

    private void measureLabels() {
        Rect bounds = new Rect();
        labelPaint.getTextBounds("0", 0, 1, bounds);
        // Half the digit's height above the baseline, so a baseline placed this far below a center
        // line centers the glyph vertically. For a top of -22 the offset is 11. The division is on
        // ints, so an odd height loses half a pixel.
        labelOffset = -bounds.top / 2;
        symbolPaint.getTextBounds("0", 0, 1, bounds);
        symbolOffset = -bounds.top / 2;
    }

    /**
     * Measures "888" and "Ww" as a sample three-digit number and two-letter symbol. If their
     * widths together stay below the cell width (for instance 55 + 70 = 125 against 140), number
     * and symbol are drawn side by side with the symbol left-aligned. Otherwise the symbol is
     * centered by itself.
     */
    private void measureSymbolLayout() {
        Rect nBounds = new Rect();
        String maxNumber = "888";
        numberPaint.getTextBounds(maxNumber, 0, maxNumber.length(), nBounds);

        Rect sBounds = new Rect();
        String maxSymbol = "Ww";
        symbolPaint.getTextBounds(maxSymbol, 0, maxSymbol.length(), sBounds);

        if (nBounds.right + sBounds.right < cellWidth) {
            compactLayout = true;
            symbolPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            compactLayout = false;
            symbolPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    protected int getRowCount() {
        return cells.length;
    }

    @Override
    protected void onCellTapped(int n, int p) {

    }

    @Override
    protected void drawHeader(Canvas canvas) {
        canvas.drawRect(1, 1, headerWidth - 1, headerHeight - 1, backgroundPaint);
        canvas.drawText("p" + " \u2192", headerWidth / 2.0F, 40, labelPaint);
        canvas.drawText("n" + " \u2193", headerWidth / 2.0F, 40 + labelPaint.descent() - labelPaint.ascent(), labelPaint);
    }

    @Override
    protected void drawColumnHeader(Canvas canvas, int column) {
        canvas.drawRect(1, 1, cellWidth - 1, headerHeight - 1, backgroundPaint);
        canvas.drawText((column + 1) + "", cellWidth / 2.0F, headerHeight / 2.0F + labelOffset, labelPaint);
    }

    @Override
    protected void drawRowHeader(Canvas canvas, int row) {
        canvas.drawRect(1, 1, headerWidth - 1, cellHeight - 1, backgroundPaint);
        canvas.drawText(row + "", headerWidth / 2.0F, cellHeight / 2.0F + labelOffset, labelPaint);
    }

    @Override
    protected int getColumnCount() {
        // Reads row 0, so the grid needs at least one row.
        return cells[0].length;
    }

    @Override
    protected void drawCell(Canvas canvas, int column, int row) {
        NuclideRecord cell = cells[row][column];
        if (cell == null) return;

        // An own symbol, when present, takes precedence over the element symbol.
        String symbol = cell.getOwnSymbol() != null ? cell.getOwnSymbol() : cell.getSymbol();
        fillPaint.setColor(categoryColors.get(cell.getHalfLifeGroup()));
        canvas.drawRect(1, 1, cellWidth - 1, cellHeight - 1, fillPaint);

        if (compactLayout) {
            Rect nBounds = new Rect();
            String massNumberText = cell.getMassNumber() + "";
            numberPaint.getTextBounds(cell.getMassNumber() + "", 0, massNumberText.length(), nBounds);

            Rect sBounds = new Rect();
            symbolPaint.getTextBounds(symbol, 0, symbol.length(), sBounds);

            // Centers the pair horizontally. With a cell width of 140, a number ending at 40 and a
            // symbol ending at 50, the number starts at 25 and the symbol follows at 65.
            float offset = (cellWidth - nBounds.right - sBounds.right) / 2.0F;

            // The number's baseline sits above the middle by its descent, so it rides higher than
            // the vertically centered symbol beside it.
            canvas.drawText(cell.getMassNumber() + "", offset, cellHeight / 2.0F - nBounds.bottom, numberPaint);
            canvas.drawText(symbol, offset + nBounds.right, cellHeight / 2.0F + symbolOffset, symbolPaint);
        } else {
            canvas.drawText(symbol, cellWidth / 2.0F, cellHeight / 2.0F + symbolOffset, symbolPaint);
        }
    }

    @Override
    protected void onLayoutChanged() {
        measureSymbolLayout();
    }
}
