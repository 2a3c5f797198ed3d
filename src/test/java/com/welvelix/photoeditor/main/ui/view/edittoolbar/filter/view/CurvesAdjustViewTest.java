/*
 * Gives a CurvesAdjustView a 400 by 300 pixel layout, feeds it hand-made touch events and reads
 * the control point back both from the per-channel curve info and from the listener set with
 * setCalculateControlPointsListener. The first test drags the red point past the view's edges, the
 * second touches the straight curve's point, and the third lays the view out again after a drag.
 * The view is never attached to a window, so each test measures and lays it out by hand before any
 * touch.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesColorType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Adjusting curves: dragging the red channel's point bends only the red curve and reports where
 * the point sits; reset brings every curve back to straight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurvesAdjustViewTest {

    @Test
    public void draggingTheRedPointBendsOnlyTheRedCurve() {
        CurvesAdjustView view = new CurvesAdjustView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        // The RGB curve info is taken before any touch and serves as the straight-curve reference
        // for the checks below.
        CurvesControlInfo straight = view.getRgbCurvesInfo();
        float[] reported = new float[2];
        // A lambda can only capture effectively final locals, so the listener writes into a
        // two-slot array: slot 0 holds x and slot 1 holds y.
        view.setCalculateControlPointsListener((x, y) -> {
            reported[0] = x;
            reported[1] = y;
        });

        // With red selected, the touch should move only the red control point.
        view.setCurvesColorType(CurvesColorType.RED);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The move target (500, -20) lies right of and above the 400 by 300 view, which tests the
        // clamping.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, -20, 0));

        // The point stays inside the view; the reported point is held at the grid's edge.
        assertEquals(400f, view.getRedCurvesInfo().getControlX(), 0f);
        assertEquals(0f, view.getRedCurvesInfo().getControlY(), 0f);
        // Worked number: x 500 is held at 400 and reported as 1, and y -20 is held at 0 (the top)
        // and also reported as 1, so the reported y runs upward.
        assertEquals(1f, reported[0], 1e-4f);
        assertEquals(1f, reported[1], 1e-4f);
        // RGB and green still match the reference, showing the other channels did not move.
        assertEquals(straight.getControlX(), view.getRgbCurvesInfo().getControlX(), 0f);
        assertEquals(straight.getControlY(), view.getGreenCurvesInfo().getControlY(), 0f);

        // After reset, red's point is back at the straight reference coordinates.
        view.reset();
        assertEquals(straight.getControlX(), view.getRedCurvesInfo().getControlX(), 0f);
        assertEquals(straight.getControlY(), view.getRedCurvesInfo().getControlY(), 0f);
    }

    @Test
    public void touchingTheMiddleOfTheGridReportsTheStraightCurve() {
        CurvesAdjustView view = new CurvesAdjustView(RuntimeEnvironment.getApplication());
        layOut(view);
        CurvesControlInfo straight = view.getRgbCurvesInfo();
        float[] reported = new float[2];
        view.setCalculateControlPointsListener((x, y) -> {
            reported[0] = x;
            reported[1] = y;
        });

        // The tone curve takes the point in 0..1 of the grid; its middle leaves the photo as it is.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                straight.getControlX(), straight.getControlY(), 0));
        // The straight point lies at the middle of the grid, so both reported values are 0.5.
        assertEquals(0.5f, reported[0], 1e-4f);
        assertEquals(0.5f, reported[1], 1e-4f);
    }

    @Test
    public void aRelayoutKeepsTheDraggedPoint() {
        CurvesAdjustView view = new CurvesAdjustView(RuntimeEnvironment.getApplication());
        layOut(view);
        view.setCurvesColorType(CurvesColorType.RED);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The move to (300, 60) stays inside the 400 by 300 bounds, so no clamping applies.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 60, 0));

        // A panel shown or hidden beside it lays the view out again at the same size.
        view.requestLayout();
        // The second measure and layout at the same size must leave the dragged point at (300, 60)
        // unchanged.
        layOut(view);
        assertEquals(300f, view.getRedCurvesInfo().getControlX(), 0f);
        assertEquals(60f, view.getRedCurvesInfo().getControlY(), 0f);
    }

    /**
     * Same 400 by 300 exact size as the first test's inline measure, so the point coordinates
     * compare across tests.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
    }
}
