/*
 * Hosts a single child that the user pans with one finger, zooms with a two-finger pinch and
 * flings. The child is measured at its natural size. On the first measure after both sizes are
 * known, the layout records the child's size, raises the minimum scale according to the fit type,
 * resets the view and makes itself visible. Scale is applied to the child through setScaleX/Y with
 * a pivot at its top-left corner. Position goes through setX/setY, which translate keeps within
 * the offset bounds or centres when the scaled child is smaller. onInterceptTouchEvent lets plain
 * taps reach the child and takes over once a move passes the slop or a second finger lands. The
 * context must be an Activity.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrivio.develop.periodicelementtable.R;

import java.util.ArrayList;
import java.util.List;

public class ZoomPanLayout extends FrameLayout
{
    /**
     * The single child, recorded in addView.
     */
    private View content;
    private SharedPreferences preferences;
    private Activity activity;
    /**
     * Current scale applied to the child; it is loaded from preferences under "SCALE_FACTOR" and
     * kept within minScale..maxScale by clampScale.
     */
    private float scale = 1.0f;
    private float minScale;
    private float maxScale;
    /**
     * True once the child's size has been captured; loadPreferences clears it so a new child is
     * fitted again.
     */
    private boolean fitted;
    /**
     * Unscaled measured size of the child; all scaled bounds are computed from it.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Smallest allowed child position: view size minus scaled child size. A 1000 px wide view with
     * a 4000 px child at scale 0.5 gives -1000, so x stays within -1000..0.
     */
    private int minOffsetX;
    private int minOffsetY;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Distance between the two fingers at the previous pinch event.
     */
    private float lastSpan;
    private boolean panning;
    private int touchSlop;
    /**
     * Non-null exactly while a fling is scheduled; isFlinging relies on this.
     */
    private Handler handler;
    private VelocityTracker velocityTracker;
    /**
     * Fling speed in pixels per 10 ms step, derived from pixels per second divided by
     * flingVelocityScale.
     */
    private int flingVelocityX;
    private int flingVelocityY;
    private final int flingStepCount = 10;
    private final int flingVelocityScale = 100;
    /**
     * Selects how updateMinScale raises the minimum scale: 1 fits the whole child in the view, 2
     * fills the view, and any other value leaves the minimum unchanged.
     */
    private int minFitType;
    final private List<ScaleListener> scaleListeners = new ArrayList<>();
    private int minFlingVelocity;
    private int maxFlingVelocity;

    // Moves the content by the remaining fling velocity and slows it down every 10 ms
    private final Runnable flingRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // translate clamps each step, so at an edge the child stops moving while the velocity
            // keeps decaying until the fling ends.
            if (Math.abs(flingVelocityX) > 1 || Math.abs(flingVelocityY) > 1)
            {
                translate(-flingVelocityX, -flingVelocityY);
                flingVelocityX *= 0.95f;
                flingVelocityY *= 0.95f;
                handler.postDelayed(flingRunnable, 10);
            }
            else
                stopFling();
        }
    };


    public interface ScaleListener
    {
        public void onScaleChanged(float scale);
    }

    /**
     * Called from zoomAround with the already-updated scale, once per zoom step.
     */
    private void notifyScaleChanged(float scale)
    {
        for(ScaleListener s : scaleListeners)
            s.onScaleChanged(scale);
    }

    private void init()
    {
        // Kept hidden until onMeasure has fitted the child, so the unscaled child is never drawn.
        setVisibility(INVISIBLE);

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // The cast requires an Activity context and throws ClassCastException otherwise; the
        // layout uses that activity's private preferences.
        activity = (Activity) ZoomPanLayout.this.getContext();
        preferences = activity.getPreferences(Context.MODE_PRIVATE);

        // Must follow the preferences assignment, since loading reads the stored scale from them.
        loadPreferences();
    }

    public ZoomPanLayout(Context context)
    {
        super(context);
        init();
    }

    public ZoomPanLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Reads the optional minFitType XML attribute with a default of 0; the finally block
        // recycles the array even if reading fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZoomPanLayout,0,0);

        try
        {
            minFitType = a.getInt(R.styleable.ZoomPanLayout_minFitType,0);
        }
        finally
        {
            a.recycle();
        }

        init();
    }

    public ZoomPanLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZoomPanLayout,0,0);

        try
        {
            minFitType = a.getInteger(R.styleable.ZoomPanLayout_minFitType,0);
        }
        finally
        {
            a.recycle();
        }

        init();
    }

    /**
     * The other ViewGroup addView overloads route through this one, so the single-child check
     * covers them all.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        checkSingleChild();
        content = child;
        super.addView(child, index, params);
    }

    // The child may be as tall as it wants
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec)
    {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Both dimensions are UNSPECIFIED, so the child measures at its natural size in each
     * direction.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed)
    {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin,
                MeasureSpec.UNSPECIFIED);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin,
                MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    // Applies the factor to the scale within its bounds and returns the factor actually applied
    private float clampScale(float factor)
    {
        // Example: scale 0.5 and factor 2 give 1.0, which exceeds a max of 0.75, so the factor
        // becomes 1.5 and the scale 0.75. The scale field is updated here, so this must run before
        // zoomAround reads it.
        float newScale = scale * factor;

        if (newScale > maxScale)
        {
            factor = maxScale / scale;
            newScale = maxScale;
        }
        else if (newScale < minScale)
        {
            factor = minScale / scale;
            newScale = minScale;
        }

        scale = newScale;

        return factor;
    }

    private void checkSingleChild()
    {
        if (getChildCount() > 0)
            throw new IllegalStateException("ZoomPanLayout can host only one direct child");
    }

    // Moves the content, keeping it inside the view or centered when it is smaller
    private void translate(float dx, float dy)
    {
        float w = contentWidth * scale;

        // When the scaled child is at least as wide as the view, x stays within minOffsetX..0;
        // otherwise the child is centred and dx is ignored. minOffsetX must already match the
        // current scale.
        if (w >= getWidth())
        {
            if (content.getX() + dx > 0)
                content.setX(0);
            else if (content.getX() + dx < minOffsetX)
                content.setX(minOffsetX);
            else
                content.setX(content.getX() + dx);
        }
        else
            content.setX((getWidth() - w) / 2);

        float h = contentHeight * scale;

        if (h >= getHeight())
        {
            if (content.getY() + dy > 0)
                content.setY(0);
            else if (content.getY() + dy < minOffsetY)
                content.setY(minOffsetY);
            else
                content.setY(content.getY() + dy);
        }
        else
            content.setY((getHeight() - h) / 2);

        savePreferences();
    }

    /**
     * Applies the scale already set by clampScale, then shifts the child so that the view point
     * x,y stays over the same child point after scaling by factor.
     */
    private void zoomAround(float x, float y, float factor)
    {
        // A pivot at the top-left corner makes setX/setY the position of the scaled child's
        // corner, which the offset arithmetic below assumes.
        content.setPivotX(0);
        content.setPivotY(0);
        content.setScaleX(scale);
        content.setScaleY(scale);

        notifyScaleChanged(scale);

        int w = (int)(contentWidth * scale);
        int h = (int)(contentHeight * scale);

        // The bounds are recomputed for the new scale before translate clamps against them.
        minOffsetX = getWidth() - w;
        minOffsetY = getHeight() - h;

        // Example: x 100, child at 0, factor 2 gives dx = 100 - 200 - 0 = -100. The child point
        // that sat at 100, now drawn at 200, returns to 100.
        translate(x - (x - content.getX()) * factor - content.getX(),
                  y - (y - content.getY()) * factor - content.getY());
    }

    private void startFling(int vx, int vy)
    {
        // Integer division by 100: 2500 px/s becomes 25 px per step, and anything below 200 in
        // magnitude becomes 1 or less, which ends the fling on its first run.
        flingVelocityX = vx / flingVelocityScale;
        flingVelocityY = vy / flingVelocityScale;

        handler = new Handler();
        handler.post(flingRunnable);
    }

    private void trackVelocity(MotionEvent ev)
    {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(ev);
    }

    private boolean exceedsSlop(float x1, float y1, float x2, float y2)
    {
        return Math.abs(x1 - x2) > touchSlop || Math.abs(y1 - y2) > touchSlop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth stays 0 until the first layout, so fitting waits for a later measure pass; once
        // fitted, later measures change nothing.
        if (!fitted && getWidth() != 0 && content != null && content.getMeasuredWidth() != 0)
        {
            fitted = true;
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();

            updateOffsetBounds();

            // updateMinScale divides by the view's width and height, so it runs only once a size
            // is known.
            if (getMeasuredWidth() != 0)
                updateMinScale();

            resetView();
            setVisibility(VISIBLE);
        }
    }

    private void rememberTouch(MotionEvent ev)
    {
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false lets the child see the event, while returning true sends the rest of the
        // gesture to onTouchEvent.
        switch (ev.getPointerCount())
        {
            case 1:
                switch (ev.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = ev.getX();
                        lastTouchY = ev.getY();

                        // A down during a fling stops it, and the child still receives the down.
                        if (isFlinging())
                            stopFling();

                        return false;

                    case MotionEvent.ACTION_MOVE:
                        if (exceedsSlop(ev.getX(), ev.getY(), lastTouchX, lastTouchY))
                        {
                            // panning is set here so that onTouchEvent moves the child without a
                            // second slop check.
                            panning = true;
                            return true;
                        }
                        else
                            return false;

                    case MotionEvent.ACTION_UP:
                        return false;
                }
                break;

            case 2:
                if(ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
                {
                    // A second finger always takes the gesture from the child and starts a pinch.
                    startPinch(ev);
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    /**
     * Records the midpoint and the finger distance as the base for the next two-finger move.
     * Setting panning makes the later single-finger up end as a pan rather than a click.
     */
    private void startPinch(MotionEvent ev)
    {
        panning = true;

        float x1 = ev.getX(0);
        float y1 = ev.getY(0);

        float x2 = ev.getX(1);
        float y2 = ev.getY(1);

        lastTouchX = (x1 + x2) / 2;
        lastTouchY = (y1 + y2) / 2;

        lastSpan = (float)Math.hypot(x2 - x1, y2 - y1);
    }

    // Applies an editor without changes
    private void savePreferences()
    {
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();

        ed.apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getPointerCount())
        {
            case 1:
                trackVelocity(ev);

                switch (ev.getActionMasked())
                {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = ev.getX();
                        lastTouchY = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!panning)
                        {
                            // Moves within the slop are consumed without moving the child.
                            if (!exceedsSlop(ev.getX(), ev.getY(), lastTouchX, lastTouchY))
                                return true;
                            else
                                panning = true;
                        }
                        float dx = ev.getX() - lastTouchX;
                        float dy = ev.getY() - lastTouchY;

                        translate(dx, dy);

                        lastTouchX = ev.getX();
                        lastTouchY = ev.getY();

                        break;

                    case MotionEvent.ACTION_UP:
                        if (panning)
                        {
                            panning = false;
                            rememberTouch(ev);

                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                            int vx = (int) velocityTracker.getXVelocity();
                            int vy = (int) velocityTracker.getYVelocity();

                            // The velocity check uses the sum of absolute components, and a fling
                            // starts only when a child exists to move.
                            if (Math.abs(vx) + Math.abs(vy) > minFlingVelocity)
                                if (getChildCount() > 0)
                                    startFling(-vx, -vy);

                            // The tracker is released only after a pan; otherwise it keeps
                            // collecting for the next touch.
                            if (velocityTracker != null)
                            {
                                velocityTracker.recycle();
                                velocityTracker = null;
                            }
                        }
                        else
                            performClick();

                        break;
                }
                break;

            case 2:
                switch (ev.getActionMasked())
                {
                    case MotionEvent.ACTION_MOVE:
                        float x1 = ev.getX(0);
                        float y1 = ev.getY(0);
                        float x2 = ev.getX(1);
                        float y2 = ev.getY(1);

                        float mx = (x1 + x2) / 2;
                        float my = (y1 + y2) / 2;

                        float span = (float)Math.hypot(x2 - x1, y2 - y1);

                        // clampScale updates the scale and returns the factor it actually applied;
                        // zoomAround keeps the midpoint fixed, then translate follows the
                        // midpoint's own movement. Example: spans 200 then 220 at scale 0.5 give
                        // factor 1.1 and scale 0.55.
                        zoomAround(mx, my, clampScale(span / lastSpan));
                        translate(mx - lastTouchX, my - lastTouchY);
                        savePreferences();

                        lastTouchX = mx;
                        lastTouchY = my;
                        lastSpan = span;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        startPinch(ev);
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // When one finger lifts, the remaining finger's position becomes the base
                        // for single-finger panning, so the child doesn't jump.
                        if (ev.getActionIndex() == 1)
                        {
                            lastTouchX = ev.getX(0);
                            lastTouchY = ev.getY(0);
                        }

                        if (ev.getActionIndex() == 0)
                        {
                            lastTouchX = ev.getX(1);
                            lastTouchY = ev.getY(1);
                        }
                        break;
                }
                break;
        }

        return true;
    }


    /**
     * The value set here is overwritten by loadPreferences on removeAllViews, and updateMinScale
     * may raise it at fitting time.
     */
    public void setMinScaleFactor(float minScale)
    {
        this.minScale = minScale;
    }

    public void setMaxScaleFactor(float maxScale)
    {
        this.maxScale = maxScale;
    }

    /**
     * Uses the same formula as zoomAround; the int cast truncates the scaled size.
     */
    private void updateOffsetBounds()
    {
        int w = (int)(contentWidth * scale);
        int h = (int)(contentHeight * scale);

        minOffsetX = getWidth() - w;
        minOffsetY = getHeight() - h;
    }

    /**
     * Takes effect only at the next fitting in onMeasure.
     */
    public void setMinFitType(int value)
    {
        minFitType = value;
    }

    // Raises the minimum scale so the content fits (1) or fills (2) the view
    private void updateMinScale()
    {
        // Example: a 1000x2000 view (aspect 0.5) and a 4000x2000 child (aspect 2). Fit gives
        // 1000/4000 = 0.25 so the full width shows; fill gives 2000/2000 = 1.0.
        float aspectContent = (float)contentWidth / contentHeight;
        float aspectViewer = (float)getWidth() / getHeight();
        float m;

        switch (minFitType)
        {
            case 1:
                if (aspectViewer <= aspectContent)
                    m = (float)getWidth() / contentWidth;
                else
                    m = (float)getHeight() / contentHeight;

                if (minScale < m)
                    minScale = m;

                break;

            case 2:
                if (aspectViewer <= aspectContent)
                    m = (float)getHeight() / contentHeight;
                else
                    m = (float)getWidth() / contentWidth;

                if (minScale < m)
                    minScale = m;

                break;

            default:
                break;
        }
    }

    /**
     * clampScale(1) pulls the loaded scale into range. Zooming by factor 1 about 0,0 shifts the
     * child by -getX and -getY to the top-left, and translate(0,0) then clamps or centres it.
     */
    private void resetView()
    {
        clampScale(1);
        zoomAround(0, 0, 1);
        translate(0, 0);
    }

    private void loadPreferences()
    {
        fitted = false;

        // Default bounds are restored on every load, replacing any values set through the setters.
        minScale = (float)0.025;
        maxScale = (float)0.75;

        // A missing value falls back to 0.25, and stored infinities are replaced with the same
        // default.
        scale = preferences.getFloat("SCALE_FACTOR", (float)0.25);

        if (scale == Float.POSITIVE_INFINITY || scale == Float.NEGATIVE_INFINITY)
            scale = (float)0.25;

        minOffsetX = 0;
        minOffsetY = 0;

        lastTouchX = 0;
        lastTouchY = 0;
        lastSpan = 0;
        panning = false;

        // Cancels any running fling so that a reset child does not keep moving.
        stopFling();
    }

    private boolean isFlinging()
    {
        return (handler != null);
    }

    private void stopFling()
    {
        if (flingRunnable != null)
            if (handler != null)
            {
                handler.removeCallbacks(flingRunnable);
                handler = null;
            }
    }

    /**
     * Resets scale bounds, offsets and fitting, so the next child added is fitted again on its
     * first measure.
     */
    @Override
    public void removeAllViews()
    {
        super.removeAllViews();
        loadPreferences();
    }
}
