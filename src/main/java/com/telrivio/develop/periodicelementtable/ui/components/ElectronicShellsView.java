/*
 * Draws an atom in one of two styles chosen by atomicModel. Style 0 is rotating rings with
 * electrons around a nucleus of protons and neutrons. Style 1 is a scatter of randomly placed
 * electron dots that fade into trails. The element number, an electron configuration string and a
 * neutron count drive the picture, and the ring geometry is worked out once from the canvas size
 * on the first draw. A click starts or stops a self-reposting Handler loop and reports the new
 * state. A long click opens a dialog to pick the style, and the choice is reported to a second
 * listener.
 */
package com.telrivio.develop.periodicelementtable.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.telrivio.develop.periodicelementtable.R;

public class ElectronicShellsView extends View {


    /**
     * Called without a null check on every click, so it must be set before the view can be
     * clicked.
     */
    private AnimateStateListener animateStateListener;
    private AtomicModelListener atomicModelListener;
    private Paint dimShellPaint;
    private Paint electronPaint;
    private Paint neutronPaint;
    private Paint labelPaint;
    private Paint noDataPaint;
    private Paint noDataTextPaint;
    private Paint protonPaint;
    private Paint shellEmptyPaint;
    private Paint shellPaint;
    private boolean animating = false;
    /**
     * In the quantum style, a copy of the last finished frame, painted under the next frame so
     * older dots persist and fade.
     */
    private Bitmap cachedBitmap;
    /**
     * 0 is planetary and 1 is quantum; any other value draws nothing in onDraw.
     */
    private int atomicModel;
    /**
     * Zero until the first onDraw, which uses it as the signal to compute the geometry.
     */
    private int canvasHeight;
    private int canvasWidth;
    private int centerX;
    private int centerY;
    /**
     * Indexed [alternative][shell] and holding electron counts; only row 0 is drawn, and null
     * means no data.
     */
    private int[][] electronConfig;
    /**
     * Starts at -1; any value of zero or below makes both styles draw only a placeholder text.
     */
    private int elementNumber;
    private int electronRadius;
    private int jitterRange;
    private int neutronCount;
    private int neutronRadius;
    private int protonRadius;
    /**
     * Radial unit: shell k sits at radius shellStep * (k + 2), so the inner area is left for the
     * nucleus.
     */
    private int shellStep;
    /**
     * Checked at the end of onDraw; when true, that draw starts the animation and clears the flag.
     */
    private boolean startOnDraw = false;
    private Context context;
    private Handler handler;
    /**
     * While animating, the runnable reposts itself. Style 0 advances the ring angles every 40 ms.
     * Style 1 only redraws every 80 ms, because its positions are random on each draw. Other
     * styles repost every 1000 ms without drawing, so switching style later resumes without a
     * restart.
     */
    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            int interval = 1000;
            switch (atomicModel) {
                case 0:
                    advanceAngles();
                    interval = 40;
                    break;
                case 1:
                    redraw();
                    interval = 80;
            }
            handler.postDelayed(this, interval);
        }
    };
    /**
     * Degrees added per tick for each shell; the signs alternate so that neighbouring rings turn
     * opposite ways, and inner rings turn faster.
     */
    private final float[] shellSpeeds = {4.0f, -3.5f, 3.0f, -2.5f, 2.0f, -1.5f, 1.0f, -0.5f};
    /**
     * Current rotation of each shell in degrees, accumulated by advanceAngles.
     */
    private final float[] shellAngles = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    private final String[] shellLabels = {"s", "p", "d", "f", "g", "h", "i", "8"};
    /**
     * Half the label height above the baseline, used as the text's y so that each label sits
     * centred on its ring line.
     */
    private int textBaseline;
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (animating) {
                stopAnimation();
            } else {
                startAnimation();
            }

            animateStateListener.onChangeAnimateState(animating);
        }
    };
    /**
     * A long click opens the atomic model dialog.
     */
    private final View.OnLongClickListener longClickListener = v -> handleLongClick(v);

    public ElectronicShellsView(Context context) {
        super(context);
        // The drawing cache must be on for drawQuantum to capture each frame into cachedBitmap.
        setDrawingCacheEnabled(true);
        init(context);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public ElectronicShellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        init(context);
    }


    /**
     * Sets the default style and the paints; stroke widths and text size wait for onDraw because
     * they depend on the canvas size.
     */
    private void init(Context context) {
        atomicModel = 1;
        this.context = context;
        elementNumber = -1;
        Resources r = context.getResources();

        shellEmptyPaint = new Paint();
        shellEmptyPaint.setAntiAlias(true);
        shellEmptyPaint.setStyle(Paint.Style.STROKE);
        shellEmptyPaint.setColor(r.getColor(R.color.el_shell_bg_empty));
        // The copy constructor carries over anti-aliasing and the stroke style, so only the colour
        // differs.
        dimShellPaint = new Paint(shellEmptyPaint);
        dimShellPaint.setColor(r.getColor(R.color.shell_bg_no_data));
        // Applied after setColor because setColor also replaces the alpha.
        dimShellPaint.setAlpha(10);
        shellPaint = new Paint(shellEmptyPaint);
        shellPaint.setColor(r.getColor(R.color.el_shell_bg));

        electronPaint = new Paint();
        electronPaint.setAntiAlias(true);
        electronPaint.setColor(r.getColor(R.color.electron));

        noDataPaint = new Paint();
        noDataPaint.setAntiAlias(true);
        noDataPaint.setColor(r.getColor(R.color.no_data));

        protonPaint = new Paint();
        protonPaint.setAntiAlias(true);
        protonPaint.setColor(r.getColor(R.color.proton));

        neutronPaint = new Paint();
        neutronPaint.setAntiAlias(true);
        neutronPaint.setColor(r.getColor(R.color.neutron));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(r.getColor(R.color.shell_name_color));
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        noDataTextPaint = new Paint();
        noDataTextPaint.setAntiAlias(true);
        noDataTextPaint.setColor(r.getColor(R.color.no_data));
        noDataTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        noDataTextPaint.setTextSize(40f);
        noDataTextPaint.setTextAlign(Paint.Align.CENTER);

        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);

    }

    /**
     * Draws eight rings, filled in from the first configuration row, then neutrons and protons
     * near the origin. Each ring is turned by its shell angle, and the nucleus is turned by shell
     * 1's angle.
     */
    private void drawPlanetary(Canvas canvas) {
        if (elementNumber <= 0) {
            canvas.drawText("n_n", centerX, centerY, new Paint());
        } else {
            // Moves the origin to the view centre; every coordinate below is relative to it.
            canvas.translate(centerX, centerY);
            if (electronConfig == null) {
                for (int i = 0; i < 8; i++) {
                    canvas.drawCircle(0, 0, shellStep * (i + 2), dimShellPaint);
                }
                canvas.drawText(getResources().getString(R.string.no_data), 0, -centerY / 2, noDataTextPaint);
            } else {
                for (int shell = 0; shell < 8; shell++) {
                    int electrons;
                    // Shells past the configuration's length still get an empty ring and label, so
                    // eight rings always show.
                    if (shell < electronConfig[0].length) {
                        canvas.drawCircle(0, 0, shellStep * (shell + 2), shellPaint);
                        canvas.drawText(shellLabels[shell], shellStep * (shell + 2), textBaseline, labelPaint);
                        electrons = electronConfig[0][shell];
                        // Spacing of the electrons around the ring, for example 2 electrons are
                        // 180 degrees apart and 8 are 45 degrees apart.
                        float step = 360.0f / electrons;
                        canvas.rotate(shellAngles[shell]);
                        int e = 0;
                        while (e < electrons) {
                            canvas.rotate(step);
                            canvas.drawCircle(shellStep * (shell + 2), 0.0f, electronRadius, electronPaint);
                            e++;
                        }
                        // These two rotations undo the ones applied in this shell, so the next
                        // shell starts from an unrotated canvas.
                        canvas.rotate(-step * electrons);
                        canvas.rotate(-shellAngles[shell]);
                    } else {
                        canvas.drawCircle(0, 0, shellStep * (shell + 2), shellEmptyPaint);
                        canvas.drawText(shellLabels[shell], shellStep * (shell + 2), textBaseline, labelPaint);
                    }
                }
            }
            if (neutronCount > 0) {
                // The neutrons turn with shell 1's angle and are rotated back afterwards.
                canvas.rotate(shellAngles[1]);
                for (int n = 0; n < neutronCount; n++) {
                    float dist = n / 8;
                    // The angle is an integer in degrees, turned into radians for Math.sin.
                    canvas.drawCircle(((float) Math.sin(Math.toRadians(360 / neutronCount * n))) * dist,
                            ((float) Math.cos(Math.toRadians(360 / neutronCount * n))) * dist, neutronRadius, neutronPaint);
                }
                canvas.rotate(-shellAngles[1]);
            }

            canvas.rotate(shellAngles[1]);
            for (int p = 0; p < elementNumber; p++) {
                float dist = p / 5;
                canvas.drawCircle(((float) Math.sin(Math.toRadians(360 / elementNumber * p))) * dist,
                        ((float) Math.cos(Math.toRadians(360 / elementNumber * p))) * dist, protonRadius, protonPaint);
            }
            canvas.rotate(-shellAngles[1]);

        }
    }

    private boolean handleLongClick(View v) {
        showAtomicModelDialog();
        // Consumed, so the click that would toggle the animation does not follow.
        return true;
    }

    /**
     * The dialog index matches the atomicModel values, 0 for planetary and 1 for quantum, so which
     * is used directly.
     */
    private void selectAtomicModel(DialogInterface dialog, int which) {
        Log.i("MY", "" + which);
        setAtomicModel(which);
        atomicModelListener.onChangeAtomicModel(atomicModel);
        postInvalidate();
        dialog.dismiss();
    }

    /**
     * Repaints the previous frame, darkens it, scatters this frame's electron dots, then saves the
     * result for the next call.
     */
    private void drawQuantum(Canvas canvas) {
        setDrawingCacheEnabled(true);
        if (cachedBitmap != null) {
            canvas.drawBitmap(cachedBitmap, 0f, 0f, new Paint());
        }

        // fade the previous frame so older electron positions leave a trail
        canvas.drawColor(Color.argb(30, 38, 50, 56), PorterDuff.Mode.SRC_ATOP);

        if (elementNumber <= 0) {
            canvas.drawText("n_n", centerX, centerY, new Paint());
        } else {
            canvas.translate(centerX, centerY);
            if (electronConfig == null) {
                canvas.drawText(getResources().getString(R.string.no_data), 0, 0, noDataTextPaint);
                // With no data, one dot is placed at a random angle and a random distance of up to
                // half the width.
                canvas.rotate((float) (360 * Math.random()));
                canvas.drawCircle((float) (canvasWidth * Math.random() / 2), 0, 2, noDataPaint);
            } else {
                for (int i = 0; i < electronConfig[0].length; i++) {
                    float centerDistance = shellStep * (i + 2);
                    int electrons = electronConfig[0][i];
                    for (int j = 0; j < electrons; j++) {
                        // Each electron gets a fresh random angle and a radius jittered by up to
                        // half of jitterRange around its shell. For example, shellStep 30 gives
                        // shell 0 radii between 52.5 and 67.5.
                        canvas.rotate((float) (360 * Math.random()));
                        canvas.drawCircle((float) (centerDistance + (Math.random() - 0.5) * jitterRange), 0, 2, electronPaint);
                    }
                }
            }
        }
        // Captures the finished frame; a copy is kept because destroyDrawingCache releases the
        // cache bitmap.
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        if (bitmap != null) {
            cachedBitmap = Bitmap.createBitmap(bitmap);
        }
        destroyDrawingCache();
    }

    /**
     * Moves every shell by its speed, then requests a redraw from any thread.
     */
    private void advanceAngles() {
        for (int i = 0; i < shellAngles.length; i++) {
            shellAngles[i] += shellSpeeds[i];
        }
        postInvalidate();
    }

    private void redraw() {
        postInvalidate();
    }

    private void showAtomicModelDialog() {
        Resources r = getResources();
        final CharSequence[] items = {r.getString(R.string.atomic_model_planetary), r.getString(R.string.atomic_model_quantum_mechanical)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(r.getString(R.string.atomic_model));
        builder.setSingleChoiceItems(items, atomicModel, (dialog, which) -> selectAtomicModel(dialog, which));
        builder.setNegativeButton(r.getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
        builder.show();
    }

    /**
     * The guard prevents a second chain of posts, and the new Handler binds to the calling
     * thread's looper.
     */
    public void startAnimation() {
        if (!animating) {
            animating = true;
            handler = new Handler();
            handler.post(animationRunnable);
        }
    }

    /**
     * Removes the pending post, so the runnable does not run again.
     */
    public void stopAnimation() {
        if (animating) {
            animating = false;
            handler.removeCallbacks(animationRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs only on the first draw. For example, a 400x600 canvas gives centerY 300, shellStep
        // 30, jitterRange 15, electron radius 7, neutron radius 4 and stroke width 27. The outer
        // ring is then at radius 270. Later size changes do not recompute these values.
        if (canvasWidth == 0) {
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            centerX = canvasWidth / 2;
            centerY = canvasHeight / 2;
            shellStep = centerY / 10;
            jitterRange = shellStep / 2;
            electronRadius = shellStep / 4;
            protonRadius = shellStep / 4;
            neutronRadius = shellStep / 7;
            shellPaint.setStrokeWidth((int) (shellStep * 0.9d));
            shellEmptyPaint.setStrokeWidth((int) (shellStep * 0.9d));
            dimShellPaint.setStrokeWidth((int) (shellStep * 0.9d));
            labelPaint.setTextSize((int) (shellStep * 0.9d));
            Rect bounds = new Rect();
            labelPaint.getTextBounds("0", 0, 1, bounds);
            textBaseline = (-bounds.top) / 2;
        }
        switch (atomicModel) {
            case 0:
                drawPlanetary(canvas);
                break;
            case 1:
                drawQuantum(canvas);
                break;
            default:
                break;
        }
        if (startOnDraw) {
            startOnDraw = false;
            startAnimation();
        }
    }

    /**
     * Only redraws; the model listener is notified by the dialog path in selectAtomicModel.
     */
    public void setAtomicModel(int atomicModel) {

        this.atomicModel = atomicModel;
        postInvalidate();

    }

    /**
     * Alternative configurations are separated by " or " and shell counts by single spaces; only
     * the first alternative is drawn. On "no data" the configuration is cleared.
     */
    public void setElectrons(String electrons) {
        // For example, "2 8 1 or 2 8 2" gives [[2,8,1],[2,8,2]]. Any token that is not an integer
        // makes Integer.parseInt throw, and nothing is redrawn until a later invalidate.
        if (!"no data".equals(electrons)) {
            String[] posibleConfigurations = electrons.split(" or ");
            electronConfig = new int[posibleConfigurations.length][];
            for (int i = 0; i < posibleConfigurations.length; i++) {
                String[] tempConfig = posibleConfigurations[i].split(" ");
                electronConfig[i] = new int[tempConfig.length];
                for (int j = 0; j < tempConfig.length; j++) {
                    electronConfig[i][j] = Integer.parseInt(tempConfig[j]);
                }
            }
        } else {
            electronConfig = null;
        }
    }

    public void setElementNumber(int n) {

        elementNumber = n;
        Log.i("setElementNumber", n + "");
        postInvalidate();

    }

    /**
     * On "no data" no neutrons are drawn.
     */
    public void setNeutronsNumber(String n) {
        // A non-numeric string makes Integer.parseInt throw; like setElectrons, this does not
        // request a redraw.
        if (!"no data".equals(n)) {
            neutronCount = Integer.parseInt(n);
        } else {
            neutronCount = 0;
        }
    }

    public void setOnChangeAnimateStateListener(AnimateStateListener onChangeAnimateStateListener) {
        animateStateListener = onChangeAnimateStateListener;
    }

    public void setOnChangeAtomicModelListener(AtomicModelListener onChangeAtomicModelListener) {
        atomicModelListener = onChangeAtomicModelListener;
    }

    /**
     * Receives the animation state after each click has toggled it.
     */
    public interface AnimateStateListener {
        void onChangeAnimateState(boolean animating);
    }

    /**
     * Receives the newly selected atomicModel value after a dialog choice.
     */
    public interface AtomicModelListener {
        void onChangeAtomicModel(int atomicModel);
    }



}
