/*
 * Drags a 1000 px wide RulerView to the left and reads its value. Each tick of 8 dp moved is taken
 * as one degree, and the value stops at 45 however far the drag goes. Every listener call must be
 * flagged as coming from the user, and the last value the listener receives must be the clamped
 * 45.
 */
package com.elvalia.croppylib.rotateview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Straightening a photo: dragging the ruler reports the angle, stopping at 45 degrees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RulerViewTest {

    @Test
    public void draggingReportsAngleUpToTheLimit() {
        RulerView rulerView = new RulerView(RuntimeEnvironment.getApplication());
        rulerView.layout(0, 0, 1000, 100);
        List<Integer> values = new ArrayList<>();
        rulerView.setOnRulerValueChangeListener((value, isFromUser) -> {
            assertTrue(isFromUser);
            values.add(value);
        });
        // Tick spacing in pixels: 8 dp times the density of the test's display.
        float tick = 8 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        touch(rulerView, MotionEvent.ACTION_DOWN, 500);
        // Moving the finger left by ten ticks raises the value by ten.
        touch(rulerView, MotionEvent.ACTION_MOVE, 500 - 10 * tick);
        assertEquals(10, rulerView.getValue());

        // A hundred ticks would be 100 degrees; the expected 45 shows the clamp.
        touch(rulerView, MotionEvent.ACTION_MOVE, 500 - 100 * tick);
        assertEquals(45, rulerView.getValue());
        assertEquals(Integer.valueOf(45), values.get(values.size() - 1));
    }

    private static void touch(RulerView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
