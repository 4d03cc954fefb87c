/*
 * Tests OverlayView's drawing and its radius rule. onDraw gets a Canvas subclass that records the
 * arguments of drawCircle, and setCircle is fed zero, negative and fractional radii.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {
    private final OverlayView view = new OverlayView(RuntimeEnvironment.getApplication());

    @Test
    public void onDraw_drawsTheCircleAtItsCentreWithItsPaint() {
        view.setCircle(3, 4, 7);
        float[] drawn = new float[3];
        Paint[] paint = new Paint[1];
        // Only drawCircle is overridden, so the test captures the centre, radius and Paint the
        // view passes, expecting the view's own paint object.
        view.onDraw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint p) {
                drawn[0] = cx;
                drawn[1] = cy;
                drawn[2] = radius;
                paint[0] = p;
            }
        });
        assertArrayEquals(new float[]{3, 4, 7}, drawn, 0f);
        assertSame(view.paint, paint[0]);
    }

    @Test
    public void setCircle_keepsTheRadiusUnlessPositive() {
        view.setCircle(1, 2, 0);
        // Ten is the radius of a freshly built view. Zero and -5 leave it unchanged, while 0.5
        // replaces it, so any value above zero is accepted.
        assertEquals(10f, view.radius, 0f);
        view.setCircle(1, 2, -5);
        assertEquals(10f, view.radius, 0f);
        view.setCircle(1, 2, 0.5f);
        assertEquals(0.5f, view.radius, 0f);
    }
}
