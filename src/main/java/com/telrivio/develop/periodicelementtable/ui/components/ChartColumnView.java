/*
 * Draws one chart bar as a filled band covering part of the view along one axis, with an optional
 * marker line across it. The caller passes setData a range and a marker given as fractions of the
 * view's height or width. setData orders the range and asks for a redraw. onDraw scales those
 * fractions by the current view size.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ChartColumnView extends AppCompatTextView {

    /**
     * Picks the axis: true places the band along the height, false along the width.
     */
    boolean vertical;
    /**
     * Fraction of the view's size where the band begins, for example 0.25 on a 200 px tall
     * vertical view gives y = 50.
     */
    float start;
    float end;
    /**
     * Boxed so that null can mean no marker; otherwise a fraction scaled like start and end.
     */
    Float marker;
    int color;
    int markerColor;
    Paint paint;

    public ChartColumnView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

    }

    public ChartColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ChartColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setData(boolean vertical, float min, float max, int color, Float marker, int markerColor) {
        this.vertical = vertical;
        // Keeps start no greater than end whatever the argument order, so min 0.8 and max 0.2 give
        // start 0.2 and end 0.8.
        this.start = max < min ? max : min;
        this.end = max < min ? min : max;
        this.marker = marker;
        this.color = color;
        this.markerColor = markerColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        paint.setColor(color);
        if (vertical) {
            // The far edge stops one pixel short of the width, unlike the marker line, which spans
            // the full width.
            canvas.drawRect(0, getHeight() * start, getWidth() - 1, getHeight() * end, paint);
        } else {
            canvas.drawRect(getWidth() * start, 0, getWidth() * end, getHeight() - 1, paint);
        }
        // A null marker means no marker line is drawn, only the bar.
        if (marker != null) {
            paint.setColor(markerColor);
            if (vertical) {
                canvas.drawLine(0, getHeight() * marker, getWidth(), getHeight() * marker, paint);
            } else {
                canvas.drawLine(getWidth() * marker, 0, getWidth() * marker, getHeight(), paint);
            }
        }

    }


}
