/*
 * Turns the raw touch stream of a view into gesture callbacks that subclasses implement: down,
 * single tap, long press, drag start, scroll, pinch and fling. With one pointer, movement past the
 * touch slop starts a drag and cancels the pending long press. Lifting fast enough after a drag
 * starts a fling, which a Handler replays as a series of onScroll calls with shrinking velocity.
 * With two pointers, each move is reported through onPinch. The fields dragging, longPressFired,
 * downX/downY and lastX/lastY carry state between onTouchEvent and the two runnables, which run on
 * the thread that handled the touch.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class GesturesView extends View
{
    /**
     * Read from ViewConfiguration in milliseconds; it is the delay before longPressRunnable runs.
     */
    private int longPressTimeout;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float secondX;
    private float secondY;
    /**
     * Distance between the two pointers at the previous pinch event; the next move divides its new
     * span by it.
     */
    private float pinchSpan;
    /**
     * Set once a move passes the slop, when a touch interrupts a fling, or when a second pointer
     * lands; on the final single-pointer up it decides between ending a drag and reporting a tap.
     */
    private boolean dragging;
    /**
     * Set by longPressRunnable and cleared on every single-pointer up, so a long press is never
     * followed by a tap for the same touch.
     */
    private boolean longPressFired;

    /**
     * Created on each plain down and set to null by cancelLongPress.
     */
    private Handler longPressHandler;
    /**
     * Non-null exactly while a fling is scheduled; isFlinging relies on this.
     */
    private Handler flingHandler;

    /**
     * Fling speed in pixels per 10 ms step, taken from the pixels-per-second velocity divided by
     * flingVelocityScale.
     */
    private int flingVelocityX;
    private int flingVelocityY;

    private VelocityTracker velocityTracker;

    /**
     * Called from stopFling, whether the fling decayed on its own or a new touch interrupted it.
     */
    abstract void onFlingEnd();
    abstract void onSingleTap(float tapX, float tapY);
    abstract void onLongPress(float pressX, float pressY);
    abstract void onDown(float downX, float downY);
    abstract void onDragBegin(float touchX, float touchY);
    abstract void onScroll(float dX, float dY);
    /**
     * Receives the mean movement of both pointers, their midpoint and the ratio of the new pointer
     * distance to the previous one.
     */
    abstract void onPinch(float dX, float dY, float mX, float mY, float factor);
    /**
     * Called once at the end of each drag, with true when a fling was started.
     */
    abstract void onFlingResult(boolean hadFling);

    final private String TAG = "GESTURESVIEW";
    final private int flingStepCount = 10;
    final private int flingVelocityScale = 100;


    public GesturesView(Context context)
    {
        super(context);
        init();
    }

    public GesturesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public GesturesView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reports the down point rather than the current position, so the drag starts where the finger
     * first touched.
     */
    private void beginDrag()
    {
        onDragBegin(downX, downY);
    }

    private void init()
    {
        // The timeout is a static value, while the slop and fling limits are scaled to the display
        // density of this context.
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Obtains a tracker lazily; it is recycled and nulled only after a drag ends in ACTION_UP.
     */
    private void trackVelocity(MotionEvent ev)
    {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(ev);
    }

    /**
     * Checks each axis on its own rather than the straight-line distance: with a slop of 8, a move
     * of 6 by 6 does not count.
     */
    private boolean exceedsSlop(float x1, float y1, float x2, float y2)
    {
        return Math.abs(x1 - x2) > touchSlop || Math.abs(y1 - y2) > touchSlop;
    }

    /**
     * The delta is taken against lastX/lastY, so callers update those only after this call.
     */
    private void dispatchScroll(MotionEvent ev)
    {
        float dX = ev.getX() - lastX;
        float dY = ev.getY() - lastY;

        onScroll(dX, dY);
    }

    /**
     * Removes a pending long press and drops the handler; this has no effect once the runnable has
     * already run.
     */
    public void cancelLongPress()
    {
        if (longPressRunnable != null)
        {
            if (longPressHandler != null)
            {
                longPressHandler.removeCallbacks(longPressRunnable);
                longPressHandler = null;
            }
        }
    }

     private void startLongPress()
    {
        longPressHandler = new Handler();
        longPressHandler.postDelayed(longPressRunnable, longPressTimeout);
    }

    // Reports the mean movement of both pointers, their midpoint and the change of their distance
    private void handlePinchMove(MotionEvent ev)
    {
        float x1 = ev.getX(0);
        float y1 = ev.getY(0);

        float x2 = ev.getX(1);
        float y2 = ev.getY(1);

        float dx1 = x1 - lastX;
        float dy1 = y1 - lastY;

        float dx2 = x2 - secondX;
        float dy2 = y2 - secondY;

        float mlx = (x1 + x2) / 2;
        float mly = (y1 + y2) / 2;
        float mdx = (dx1 + dx2) / 2;
        float mdy = (dy1 + dy2) / 2;

        float span = (float)Math.hypot(x2 - x1, y2 - y1);
        float factor = span / pinchSpan;

        onPinch(mdx, mdy, mlx, mly, factor);

        lastX = x1;
        lastY = y1;
        secondX = x2;
        secondY = y2;
        pinchSpan = span;
    }

    private void startFling(int velocityX, int velocityY)
    {
        // Integer division by 100 turns pixels per second into pixels per step: 2500 becomes 25,
        // and 150 becomes 1, which flingRunnable stops on its first run.
        flingVelocityX = velocityX / flingVelocityScale;
        flingVelocityY = velocityY / flingVelocityScale;

        flingHandler = new Handler();
        flingHandler.post(flingRunnable);
    }

    private boolean isFlinging()
    {
        return (flingHandler != null);
    }

    private void endTouch(MotionEvent ev, boolean hadFling)
    {
        onFlingResult(hadFling);
    }

    private void stopFling()
    {
        if (flingRunnable != null)
        {
            if (flingHandler != null)
            {
                flingHandler.removeCallbacks(flingRunnable);
                flingHandler = null;
            }
        }

        // The handler is nulled first, so isFlinging is already false when the subclass hears
        // about the end.
        onFlingEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Only one- and two-pointer events are handled; events with more pointers are consumed
        // without effect.
        switch (ev.getPointerCount())
        {
            case 1:
                trackVelocity(ev);

                switch (ev.getActionMasked())
                {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        downY = ev.getY();

                        // A touch during a fling stops it and becomes a drag at once, with no
                        // onDown and no long press, so the finger catches the moving content.
                        if (isFlinging())
                        {
                            stopFling();
                            dragging = true;
                            lastX = ev.getX();
                            lastY = ev.getY();
                            beginDrag();
                        }
                        else
                        {
                            // The first scroll of a drag starts from the down point.
                            lastX = downX;
                            lastY = downY;
                            onDown(downX, downY);
                            startLongPress();
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!dragging)
                        {
                            // Slop is measured from the down point, not from the previous move.
                            if (exceedsSlop(ev.getX(), ev.getY(), downX, downY))
                            {
                                dragging = true;
                                cancelLongPress();
                                beginDrag();
                                dispatchScroll(ev);
                            }
                        }
                        else
                            dispatchScroll(ev);

                        // Updated on every move, including moves inside the slop, so each scroll
                        // delta is relative to the previous event.
                        lastX = ev.getX();
                        lastY = ev.getY();

                        break;

                    case MotionEvent.ACTION_UP:
                        if (dragging)
                        {
                            dragging = false;

                            // A unit of 1000 gives velocities in pixels per second, capped at the
                            // platform's maximum fling velocity.
                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                            int vx = (int) velocityTracker.getXVelocity();
                            int vy = (int) velocityTracker.getYVelocity();

                            // Compares the sum of the absolute components with the minimum: with a
                            // minimum of 50, vx 30 and vy 30 (sum 60) start a fling.
                            if (Math.abs(vx) + Math.abs(vy) > minFlingVelocity)
                            {
                                // Both signs are flipped here and flipped back in flingRunnable,
                                // so the fling keeps scrolling in the direction the finger moved.
                                startFling(-vx, -vy);
                                endTouch(ev, true);
                            }
                            else
                                endTouch(ev, false);

                            if (velocityTracker != null)
                            {
                                velocityTracker.recycle();
                                velocityTracker = null;
                            }
                        }
                        else
                        {
                            // A lift after a fired long press is not reported as a tap.
                            if (!longPressFired)
                            {
                                cancelLongPress();
                                onSingleTap(downX, downY);
                            }
                        }

                        longPressFired = false;

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch never reports a tap or a fling result.
                        dragging = false;
                        cancelLongPress();
                        break;
                }
                break;

            case 2:
                switch (ev.getActionMasked())
                {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Marking a drag means the later single-finger up counts as the end of a
                        // drag, never a tap, and a pinch never reports a long press.
                        dragging = true;
                        cancelLongPress();

                        float x1 = ev.getX(0);
                        float y1 = ev.getY(0);

                        float x2 = ev.getX(1);
                        float y2 = ev.getY(1);

                        pinchSpan = (float)Math.hypot(x2 - x1, y2 - y1);

                        // The index-less getX reads pointer 0, the same as x1 and y1.
                        lastX = ev.getX();
                        lastY = ev.getY();

                        secondX = ev.getX(1);
                        secondY = ev.getY(1);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        handlePinchMove(ev);
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // When one of the two fingers lifts, the remaining finger's position
                        // becomes the base for the next single-pointer move, so the first scroll
                        // after the pinch doesn't jump.
                        if (ev.getActionIndex() == 1)
                        {
                            lastX = ev.getX(0);
                            lastY = ev.getY(0);
                        }

                        if (ev.getActionIndex() == 0)
                        {
                            lastX = ev.getX(1);
                            lastY = ev.getY(1);
                        }
                        break;
                }
                break;
        }

        return true;
    }

    // Scrolls by the remaining fling velocity and slows it down every 10 ms
    private final Runnable flingRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The int fields truncate on each multiply: 25 becomes 23, then 21, so the velocity
            // always reaches 1 or less and the fling ends through stopFling.
            if (Math.abs(flingVelocityX) > 1 || Math.abs(flingVelocityY) > 1)
            {
                onScroll(-flingVelocityX, -flingVelocityY);
                flingVelocityX *= 0.95f;
                flingVelocityY *= 0.95f;
                flingHandler.postDelayed(flingRunnable, 10);
            }
            else
                stopFling();
        }
    };

    /**
     * Runs after the long-press timeout unless a slop-passing move, a second pointer, an up or a
     * cancel removes it first.
     */
    private final Runnable longPressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            longPressFired = true;
            onLongPress(downX, downY);
        }
    };
}
