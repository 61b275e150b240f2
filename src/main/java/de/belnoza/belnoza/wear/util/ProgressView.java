/*
 * Indeterminate spinner drawn by hand. Each onDraw advances the arc's start angle, lengthens or
 * shortens the arc by 10 degrees, and moves the colour one step toward the next entry of colors.
 * It then draws and calls invalidate so that the next frame follows. State lives in the fields
 * between frames, and onSizeChanged must have set bounds before the first draw.
 */
package de.belnoza.belnoza.wear.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.Arrays;

/**
 * Wear specific progressbar with some nice animations
 */
public class ProgressView extends ProgressBar {

    RectF bounds;
    Paint paint;

    /*@formatter:off*/
    final int[][] colors = new int[][]{
        {224,187,63},
        {224,46,25},
        {39,105,227},
        {51,130,49}};
    /*@formatter:on*/

    int startAngle = 0;
    int maxArcLength = 320;
    int arcOffset = 320;
    int[] currentColor = {0, 0, 0};
    boolean growing = false;
    int colorIndex = 1;

    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.argb(255, colors[0][0], colors[0][1], colors[0][2]));
        // A copy, because approachTarget changes currentColor in place and must not alter the
        // table.
        currentColor = Arrays.copyOf(colors[0], colors[0].length);
    }

    private void approachTarget(int index) {
        if (currentColor[index] > colors[colorIndex][index]) {
            currentColor[index]--;
        }
        if (currentColor[index] < colors[colorIndex][index]) {
            currentColor[index]++;
        }
    }

    private void advanceColor() {
        approachTarget(0);
        approachTarget(1);
        approachTarget(2);

        // Example: going from {224,187,63} to {224,46,25}, green needs 141 one-step moves, so the
        // target advances after 141 frames.
        if (currentColor[0] == colors[colorIndex][0]
            && currentColor[1] == colors[colorIndex][1]
            && currentColor[2] == colors[colorIndex][2]) {

            if (colorIndex == 3) {
                colorIndex = 0;
            } else {
                colorIndex++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (growing) {
            startAngle += 15;
        } else {
            startAngle += 5;
        }
        if (startAngle == 360) {
            startAngle = 1;
        }

        if (!growing) {
            arcOffset -= 10;
        } else {
            arcOffset += 10;
        }

        // Example: arcOffset starts at 320 and drops by 10, so the sweep maxArcLength - arcOffset
        // rises from 10 to 320 degrees over 32 frames. growing then turns true and the sweep falls
        // back to 0 while startAngle moves 15 per frame.
        if (arcOffset == 0 || arcOffset == maxArcLength) {
            growing = !growing;
        }

        advanceColor();

        paint.setColor(Color.argb(255, currentColor[0], currentColor[1], currentColor[2]));

        canvas.drawArc(bounds, startAngle, maxArcLength - arcOffset, false, paint);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Inset 5 px on every side so the 6 px round-capped stroke is not clipped at the view
        // edge.
        bounds = new RectF(5, 5, w - 5, h - 5);
    }
}
