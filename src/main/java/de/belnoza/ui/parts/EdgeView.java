/*
 * Fills a notched shape spanning the whole view in one colour on every draw. Built in code the
 * colour is red; built from XML it is read from the EdgeView attributes, falling back to black.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import de.belnoza.belnoza.R;

public class EdgeView extends View {

    private int color;

    public EdgeView(Context context) {
        super(context);
        color = Color.RED;
    }

    public EdgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Reads index 0 as the colour; the finally block recycles the array even if reading it
        // throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.EdgeView, 0, 0);
        try {
            color = a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    public EdgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);


        Point p1 = new Point(0, 0);
        Point p2 = new Point(0, getHeight());
        Point p3 = new Point(getWidth() / 2, 0);
        Point p4 = new Point(getWidth(), getHeight());
        Point p5 = new Point(getWidth(), 0);

        // The outline goes down the left edge, up to the top centre, down to the bottom-right
        // corner and up the right edge: in a 100x40 view that fills (0,0)-(0,40)-(50,0) and
        // (50,0)-(100,40)-(100,0), leaving the triangle between them open.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p5.x, p5.y);
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
