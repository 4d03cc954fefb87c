/*
 * Draws a single filled, anti-aliased circle in a random color chosen when the view is built;
 * setCircle and setCenter move it and request a redraw.
 */
package com.beltemex.reflect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class OverlayView extends View {
    public Paint paint;
    public float centerX = 0f;
    public float centerY = 0f;
    public float radius = 10f;

    public OverlayView(Context context) {
        super(context);
        initPaint();
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        Random random = new Random();
        // Each bound of 256 yields 0 to 255, the full range of one color channel, so separate
        // instances may each get a different color.
        int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setCircle(float x, float y, float r) {
        this.centerX = x;
        this.centerY = y;
        // A zero or negative radius is ignored and the previous one kept, so setCircle(5, 5, 0)
        // only moves the center.
        if(r > 0) radius = r;
        invalidate();
    }

    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
