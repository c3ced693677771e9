/*
 * Draws a periodic table inside a ScalableTableView and turns taps into group, period or
 * atomic-number callbacks. createCellGrid places ElementSnapshot objects into one of two fixed
 * layouts chosen by TextLength. The header methods translate grid positions into group and period
 * numbers. drawCell colors each element by the color it holds for the sort property and writes one
 * or more property lines. Text sizes and the number of lines per cell are recomputed in
 * onLayoutChanged from the current cell size; setSortProperty has to run before the first layout
 * change, since only it builds the list of visible properties that the line count and the cell
 * text read.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.enums.TextLength;
import com.telrivio.develop.periodicelementtable.element.ElementSnapshot;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.components.ScalableTableView;

import java.util.ArrayList;
import java.util.List;

public class PeriodicTableRenderer extends ScalableTableView.TableCellAdapter {

    private TextLength tableType = TextLength.LONG;
    private PropertyKey sortProperty = PropertyKey.BLOCK;
    /**
     * Vertical space between property lines, added to rowHeight when stepping from one line to the
     * next.
     */
    private int rowGap = 16;

    private ElementData repository;
    private TextPaint cellPaint, symbolPaint, centeredCellPaint;
    private Paint backgroundPaint, labelPaint, fillPaint;
    private ElementSnapshot[][] cells;
    private String displayMode;
    /**
     * Baseline position of the first text line inside a cell, set in onLayoutChanged: the cell
     * center in grow mode, the padded top-left corner in multi-line mode.
     */
    float textX, textY;

    private float labelOffset;
    private float symbolHeight, symbolWidth;

    /**
     * Number of property lines drawn per cell: the smaller of visibleRows and the number of
     * visible properties.
     */
    private int visiblePropertyCount;
    /**
     * Lines that fit in a cell. It is 1 in grow mode and stays 0 until the first layout change.
     */
    private int visibleRows = 0;
    private List<PropertyKey> baseProperties;
    /**
     * baseProperties with sortProperty moved to index 2. It stays null until setSortProperty runs.
     */
    private List<PropertyKey> visibleProperties;

    private TableListener listener;

    private int padding = 6;
    private final String growModeKey = "MODE_GROW";
    private final String normalModeKey = "MODE_NORMAL";
    private float normalTextSize = 34;
    private float symbolTextSize = 44;

    public PeriodicTableRenderer(TableListener tableListener) {
        repository = ElementData.getInstance();
        listener = tableListener;
        // The grid starts in the default LONG layout, matching tableType.
        cells = createCellGrid(tableType);

        initPaints();
        initBaseProperties();
    }

    /**
     * Index 0 on either axis is the header, so a tap with both at 0 is the corner. Header taps
     * report the converted group or period and are dropped where the conversion gives null. With
     * no listener, nothing happens.
     */
    @Override
    protected void onCellTapped(int rowIndex, int colIndex) {
        if (listener != null) {
            if (rowIndex == 0 && colIndex == 0) {
                listener.onCornerClicked();
            } else if (rowIndex == 0) {
                Integer group = getGroupNumber(colIndex);
                if (group != null) {
                    listener.onColumnHeaderClicked(group);
                }
            } else if (colIndex == 0) {
                Integer period = getPeriodNumber(rowIndex);
                if (period != null) {
                    listener.onRowHeaderClicked(period);
                }
            } else {
                // Grid positions are one less than tap indices because of the header. Positions
                // past the grid or on an empty slot send nothing.
                rowIndex--;
                if (rowIndex < cells.length) {
                    colIndex--;
                    if (colIndex < cells[0].length && cells[rowIndex][colIndex] != null) {
                        listener.onCellClicked(cells[rowIndex][colIndex].getAtomicNumber());
                    }
                }
            }
        }
    }

    public void setTableType(TextLength type) {
        tableType = type;

        // Rebuilding the grid with the new type keeps cells in step with getGroupNumber and
        // getPeriodNumber, which also switch on tableType.
        cells = createCellGrid(type);
        refresh();
    }

    public void setSortProperty(PropertyKey property) {
        this.sortProperty = property;
        // Order matters: the visible list has to be rebuilt before its size is used for
        // visiblePropertyCount.
        updateVisibleProperties();
        updateVisibleCount();
        refresh();
    }

    // this method adapts a standard index to the system employed in the class
    private Integer getGroupNumber(final int index) {
        switch (tableType) {
            case LONG:
                return index;
            case SUPER_LONG:
                // Columns 1 to 3 keep their number, columns 4 to 17 all report group 3, column 18
                // becomes group 4 and column 32 becomes group 18.
                return index > 3 ? (index <= 17 ? 3 : index - 14) : index;
            default:
                return null;
        }
    }

    // this method adapts a standard index to the system employed in the class
    private Integer getPeriodNumber(final int index) {
        switch (tableType) {
            case LONG:
                // Rows 1 to 8 map directly. Row 9 is the empty spacer row and gets null, and rows
                // 10 to 12, the three detached rows, report periods 6, 7 and 8.
                if (index <= 8) return index;
                if (index >= 10 && index <= 12) return index - 4;
                return null;
            case SUPER_LONG:
                return index;
            default:
                return null;
        }
    }

    /**
     * The LONG layout is 12 rows of 18. Rows 0 to 7 hold periods 1 to 8, row 8 stays empty as a
     * gap, and rows 9 to 11 hold atomic numbers 57 to 71, 89 to 103 and 121 to 126 starting at
     * column 3. This leaves column 2 of rows 5 to 7 and 9 to 11 for the markers drawn in drawCell.
     * The SUPER_LONG layout is 8 rows of 32 with those series inline. Any other type yields an
     * empty array.
     */
    private ElementSnapshot[][] createCellGrid(TextLength type) {
        ElementSnapshot[][] cells = new ElementSnapshot[0][0];

        switch (type) {
            case LONG:
                cells = new ElementSnapshot[12][18];
                cells[0][0] = new ElementSnapshot(1);
                cells[0][17] = new ElementSnapshot(2);
                cells[1][0] = new ElementSnapshot(3);
                cells[1][1] = new ElementSnapshot(4);
                for (int i = 0; i <= 5; i++) {
                    cells[1][i + 12] = new ElementSnapshot(i + 5);
                }
                cells[2][0] = new ElementSnapshot(11);
                cells[2][1] = new ElementSnapshot(12);
                for (int i = 0; i <= 5; i++) {
                    cells[2][i + 12] = new ElementSnapshot(i + 13);
                }
                for (int i = 0; i <= 17; i++) {
                    cells[3][i] = new ElementSnapshot(i + 19);
                }
                for (int i = 0; i <= 17; i++) {
                    cells[4][i] = new ElementSnapshot(i + 37);
                }
                for (int i = 0; i <= 1; i++) {
                    cells[5][i] = new ElementSnapshot(i + 55);
                }
                for (int i = 3; i <= 17; i++) {
                    // Starts at column 3, so column 3 holds 72 and column 17 holds 86; column 2
                    // stays empty.
                    cells[5][i] = new ElementSnapshot(i + 69);
                }
                for (int i = 0; i <= 1; i++) {
                    cells[6][i] = new ElementSnapshot(i + 87);
                }
                for (int i = 3; i <= 17; i++) {
                    cells[6][i] = new ElementSnapshot(i + 101);
                }
                for (int i = 0; i <= 1; i++) {
                    cells[7][i] = new ElementSnapshot(i + 119);
                }
                for (int i = 0; i <= 14; i++) {
                    cells[9][i + 3] = new ElementSnapshot(i + 57);
                }
                for (int i = 0; i <= 14; i++) {
                    cells[10][i + 3] = new ElementSnapshot(i + 89);
                }
                for (int i = 0; i <= 5; i++) {
                    cells[11][i + 3] = new ElementSnapshot(i + 121);
                }
                return cells;
            case SUPER_LONG:
                cells = new ElementSnapshot[8][32];
                cells[0][0] = new ElementSnapshot(1);
                cells[0][31] = new ElementSnapshot(2);
                cells[1][0] = new ElementSnapshot(3);
                cells[1][1] = new ElementSnapshot(4);
                for (int i = 0; i <= 5; i++) {
                    cells[1][i + 26] = new ElementSnapshot(i + 5);
                }
                cells[2][0] = new ElementSnapshot(11);
                cells[2][1] = new ElementSnapshot(12);
                for (int i = 0; i <= 5; i++) {
                    cells[2][i + 26] = new ElementSnapshot(i + 13);
                }
                for (int i = 0; i <= 2; i++) {
                    cells[3][i] = new ElementSnapshot(i + 19);
                }
                for (int i = 0; i <= 14; i++) {
                    // Column 17 holds 22 and column 31 holds 36, leaving columns 3 to 16 empty in
                    // these two rows.
                    cells[3][i + 17] = new ElementSnapshot(i + 22);
                }
                for (int i = 0; i <= 2; i++) {
                    cells[4][i] = new ElementSnapshot(i + 37);
                }
                for (int i = 0; i <= 14; i++) {
                    cells[4][i + 17] = new ElementSnapshot(i + 40);
                }
                for (int i = 0; i <= 31; i++) {
                    cells[5][i] = new ElementSnapshot(i + 55);
                }
                for (int i = 0; i <= 31; i++) {
                    cells[6][i] = new ElementSnapshot(i + 87);
                }
                for (int i = 0; i <= 7; i++) {
                    cells[7][i] = new ElementSnapshot(i + 119);
                }
        }
        return cells;
    }

    private void initPaints() {
        createPaints();
        measureText();
    }

    private void createPaints() {
        labelPaint = new Paint();
        labelPaint.setTextSize(30);
        labelPaint.setColor(Color.parseColor("#55ffffff"));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#55000000"));

        cellPaint = new TextPaint();
        cellPaint.setColor(Color.parseColor("#aaffffff"));
        cellPaint.setTextAlign(Paint.Align.LEFT);
        cellPaint.setTextSize(normalTextSize);
        cellPaint.setLinearText(true);

        // Both copies take cellPaint's settings at this moment only. Later size changes to
        // cellPaint are not shared, which is why onLayoutChanged sets centeredCellPaint's size
        // separately.
        centeredCellPaint = new TextPaint(cellPaint);
        centeredCellPaint.setTextAlign(Paint.Align.CENTER);

        symbolPaint = new TextPaint(cellPaint);
        symbolPaint.setTextSize(symbolTextSize);
        symbolPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        fillPaint = new Paint();
    }

    private void measureText() {
        Rect bounds = new Rect();

        labelPaint.getTextBounds("0", 0, 1, bounds);
        labelOffset = -bounds.top / 2;
        // "Ubq" is the reference for deciding whether symbols fit a cell: symbolHeight is how far
        // it rises above the baseline, and symbolWidth is where its right edge ends.
        symbolPaint.getTextBounds("Ubq", 0, 3, bounds);
        symbolHeight = -bounds.top;
        symbolWidth = bounds.right;
    }

    private void initBaseProperties() {
        baseProperties = new ArrayList<>();
        baseProperties.add(PropertyKey.NUMBER);
        baseProperties.add(PropertyKey.SYMBOL);
        baseProperties.add(PropertyKey.NAME);
        baseProperties.add(PropertyKey.STANDARD_ATOMIC_MASS_NIM);
        baseProperties.add(PropertyKey.ELECTRONIC_CONFIGURATION);
        baseProperties.add(PropertyKey.DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS);
    }

    /**
     * Removes the sort property from the base list wherever it is and reinserts it at index 2, so
     * it is always the third line and never appears twice. Sorting by BLOCK gives NUMBER, SYMBOL,
     * BLOCK, NAME and the rest, while sorting by NAME simply keeps NAME third. At least five
     * entries remain before the insert, so index 2 is always valid.
     */
    private void updateVisibleProperties() {
        visibleProperties = new ArrayList<>();

        for (PropertyKey property : baseProperties) {
            if (property != sortProperty) {
                visibleProperties.add(property);
            }
        }
        visibleProperties.add(2, sortProperty);
    }

    private void updateVisibleCount() {
        // Before the first layout change visibleRows is 0, so no property lines are drawn.
        visiblePropertyCount = Math.min(visibleRows, visibleProperties.size());
    }


    @Override
    protected int getRowCount() {
        return cells.length;
    }

    @Override
    protected void drawHeader(Canvas canvas) {
        canvas.drawRect(1, 1, headerWidth - 1, headerHeight - 1, backgroundPaint);
        canvas.drawText("G" + " \u2192", headerWidth / 2.0F, 40, labelPaint);
        canvas.drawText("P" + " \u2193", headerWidth / 2.0F, 40 + labelPaint.descent() - labelPaint.ascent(), labelPaint);
    }

    @Override
    protected void drawColumnHeader(Canvas canvas, int colIndex) {
        canvas.drawRect(1, 1, cellWidth - 1, headerHeight - 1, backgroundPaint);

        Integer group = getGroupNumber(colIndex + 1);
        if (group != null) {
            canvas.drawText(group + "", cellWidth / 2.0F, headerHeight / 2.0F + labelOffset, labelPaint);
        }
    }

    @Override
    protected void drawRowHeader(Canvas canvas, int rowIndex) {
        Integer period = getPeriodNumber(rowIndex + 1);
        if (period != null) {
            canvas.drawRect(1, 1, headerWidth - 1, cellHeight - 1, backgroundPaint);
            canvas.drawText(period + "", headerWidth / 2.0F, cellHeight / 2.0F + labelOffset, labelPaint);
        }
    }

    @Override
    protected int getColumnCount() {
        return cells[0].length;
    }

    @Override
    protected void drawCell(Canvas canvas, int colIndex, int rowIndex) {
        // In the LONG layout, column 2 of rows 5 to 7 and 9 to 11 holds no element. One, two or
        // three asterisks appear both in a period row and in the detached row 9, 10 or 11 paired
        // with it.
        if (tableType == TextLength.LONG && colIndex == 2) {
            if (rowIndex == 5 || rowIndex == 9) {
                // The baseline lies half a text height below center, which centers the marker
                // vertically.
                canvas.drawText("*",
                        cellWidth / 2.0F,
                        cellHeight / 2.0F + (rowHeight) / 2.0F,
                        centeredCellPaint);
                return;
            } else if (rowIndex == 6 || rowIndex == 10) {
                canvas.drawText("**",
                        cellWidth / 2.0F,
                        cellHeight / 2.0F + (rowHeight) / 2.0F,
                        centeredCellPaint);
                return;
            } else if (rowIndex == 7 || rowIndex == 11) {
                canvas.drawText("***",
                        cellWidth / 2.0F,
                        cellHeight / 2.0F + (rowHeight) / 2.0F,
                        centeredCellPaint);
                return;
            }
        }

        // Get the atomic element for this cell
        ElementSnapshot cell = cells[rowIndex][colIndex];
        if (cell == null) return; // No element here

        // A stored color of 0 for the sort property counts as no color and falls back to the
        // repository's nullColor. The Integer is unboxed, so each snapshot needs an entry for the
        // sort property.
        fillPaint.setColor(cell.colors.get(sortProperty) != 0 ? cell.colors.get(sortProperty) : ElementData.getInstance().nullColor);
        canvas.drawRect(1, 1, cellWidth - 1, cellHeight - 1, fillPaint);

        // Draw its symbol
        if (growModeKey.equals(displayMode)) {
            // Grow mode shows only the symbol, in cellPaint scaled down to fit.
            canvas.drawText(cell.symbol, textX, textY, cellPaint);
        } else if (visibleRows == 1) {
            // A cell with room for just one line shows the symbol in the larger bold paint.
            canvas.drawText(cell.symbol, textX, textY, symbolPaint);
        } else {
            // Draw the multi-line mode
            String text;
            for (int i = 0; i < visiblePropertyCount; i++) {
                text = formatCellText(cell, i);
                TextPaint paint = (i == 1 || i == 2) ? symbolPaint : cellPaint;

                // Each line is cut with an ellipsis to the cell width minus padding on both sides
                // and placed rowHeight + rowGap below the previous one.
                canvas.drawText(
                        TextUtils.ellipsize(text, paint, cellWidth - padding * 2, TextUtils.TruncateAt.END).toString(),
                        textX, textY + (rowHeight + rowGap) * i, paint);
            }
        }
    }

    // this method is a helper that builds the text of one property line of a cell
    private String formatCellText(ElementSnapshot element, int propertyIndex) {
        // propertyIndex must be below visibleProperties' size, which drawCell ensures through
        // visiblePropertyCount.
        PropertyKey property = visibleProperties.get(propertyIndex);

        String value = "";

        if (property == PropertyKey.NUMBER) {
            // The atomic number comes from the snapshot itself, not from the repository.
            value = element.getAtomicNumber() + "";
        } else {
            PropertyData propertyData = repository.getProperty(property);

            // Set-type properties and the standard atomic mass use their display form, others
            // their raw value. Both arrays are indexed by atomic number minus one, so atomic
            // number 1 sits at index 0.
            value = (propertyData.type == PropertyType.SET || property == PropertyKey.STANDARD_ATOMIC_MASS_NIM ? propertyData.displayValues[element.getAtomicNumber() - 1] : propertyData.values[element.getAtomicNumber() - 1]).toString();

            // The unit is appended only to the sort-property line, and only when a value
            // is present and the raw value is not "no data".
            if (propertyIndex == 2 && !TextUtils.isEmpty(value) && !"no data".equals(propertyData.values[element.getAtomicNumber() - 1].toString()) && !TextUtils.isEmpty(repository.getProperty(property).unit)) {
                value += " " + repository.getProperty(property).unit;
            }
        }

        return value;
    }


    /**
     * Height of one text line: the digit height in grow mode, symbolHeight in multi-line mode. It
     * is also used to center the asterisk markers.
     */
    private float rowHeight;

    // this method switches to grow mode when the symbol does not fit into a cell, otherwise to the multi-line mode
    @Override
    protected void onLayoutChanged() {
        if (symbolHeight + padding * 2 > cellHeight || symbolWidth + padding * 2 > cellWidth) {
            // Use grow mode
            displayMode = growModeKey;
            // The larger overflow ratio sets the shrink factor. For example, symbol height 32 and
            // width 70 with padding 6 against a 40 by 100 cell give 44/40 = 1.1 and 82/100 = 0.82,
            // so the text size becomes 34 / 1.1, about 30.9.
            float scaleY = (symbolHeight + padding * 2) / cellHeight;
            float scaleX = (symbolWidth + padding * 2) / cellWidth;
            float scale = Math.max(scaleY, scaleX);
            cellPaint.setTextSize(normalTextSize / scale);
            cellPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            cellPaint.getTextBounds("0", 0, 1, bounds);
            rowHeight = -bounds.top;
            textX = cellWidth / 2.0F;
            textY = (cellHeight / 2.0F) + (rowHeight) / 2.0F;
            centeredCellPaint.setTextSize(normalTextSize / scale);
            visibleRows = 1;
        } else {
            // Use multi-line mode
            displayMode = normalModeKey;
            cellPaint.setTextSize(normalTextSize);
            centeredCellPaint.setTextSize(normalTextSize);
            cellPaint.setTextAlign(Paint.Align.LEFT);
            rowHeight = symbolHeight;
            textX = padding;
            textY = symbolHeight + padding;
            // For a 200-pixel-high cell with symbolHeight 32, (200 - 12) / (32 + 16) is 3.9,
            // truncated to 3 lines.
            visibleRows = (int) ((cellHeight - padding * 2) / (rowHeight + rowGap));
        }
        // Runs after visibleRows is set in either branch, so the drawn line count follows the new
        // cell size.
        updateVisibleCount();
    }

    public TextLength getTableType() {
        return tableType;
    }

    public PropertyKey getSortProperty() {
        return sortProperty;
    }

    /**
     * Group and period arrive already converted by getGroupNumber and getPeriodNumber, and the
     * cell callback carries the tapped element's atomic number.
     */
    public interface TableListener {
        void onCornerClicked();

        void onRowHeaderClicked(int period);

        void onColumnHeaderClicked(int group);

        void onCellClicked(int atomicNumber);
    }
}
