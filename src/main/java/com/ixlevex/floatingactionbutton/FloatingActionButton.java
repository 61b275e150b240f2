/*
 * Draws a circular button with a drop shadow and an optional centred bitmap, and darkens the fill
 * while it is being touched. The constructor reads the shadow and drawable attributes and uses a
 * software layer on API 11 and up. onLayout records the bounds from the first layout pass and gets
 * a scale from ViewMetrics. onTouchEvent switches the circle paint between the base color and its
 * darkened form and redraws. setColor and setDrawable change what onDraw paints.
 */
package com.ixlevex.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import unnamed.ViewMetrics;

public class FloatingActionButton extends View {

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * The color of circlePaint is shared state: the constructor, setColor and onTouchEvent write
     * it, and onDraw reads it.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The base color, restored on ACTION_UP; any other touch action paints darken(color) instead.
     */
    private int color;
    private Rect touchBounds;
    private boolean pressed = false;

    /**
     * -1 means the view has not been laid out yet. onLayout fills these four fields once, from the
     * first pass, and later layouts never update them.
     */
    private int left = -1;
    private int right = -1;
    private int top = -1;
    private int bottom = -1;
    private float scale = -1;

    private Bitmap bitmap;
    private float screenHeight = -1;

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = getContext().obtainStyledAttributes(attrs, Styleable.FloatingActionButton);

        color = Color.WHITE;

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(color);
        // Defaults when the attributes are absent: radius 10, offset (0, 3.5) and black with alpha
        // 100.
        circlePaint.setShadowLayer(array.getFloat(Styleable.FloatingActionButton_shadowRadius, 10),
                array.getFloat(Styleable.FloatingActionButton_shadowDx, 0f),
                array.getFloat(Styleable.FloatingActionButton_shadowDy, 3.5f),
                array.getInteger(Styleable.FloatingActionButton_shadowColor, Color.argb(100, 0, 0, 0)));

        // Only support BitmapDrawable for now
        final Drawable drawable = array.getDrawable(Styleable.FloatingActionButton_drawable);
        // The drawable is read before the array is recycled, because a recycled TypedArray must
        // not be used again.
        array.recycle();
        if (drawable != null) {
            // Any drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        setWillNotDraw(false);

        // Use a software layer on API 11+
        if (Build.VERSION.SDK_INT >= 11) {
            // Shadow layers on shapes are drawn by the software renderer, so this keeps the
            // circle's shadow visible when hardware acceleration is on.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();

        // Display.getSize exists from API 13. Older devices fall back to the deprecated getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
            screenHeight = point.y;
        } else {
            screenHeight = display.getHeight();
        }
    }

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Scales the HSV value component by 0.8. For example, white (V = 1.0) becomes V = 0.8, about
     * RGB 204,204,204, while hue and saturation are kept.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);

        return color;
    }

    public void setColor(int colorArg) {
        this.color = colorArg;
        circlePaint.setColor(color);
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is width / 2.6, which leaves room for the shadow. At width 104 the radius is
        // 40, centred at 52, leaving 12 px on each side. Both centre coordinates use integer
        // division.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2.6), circlePaint);
        if (bitmap != null) {
            // The offsets use integer division, so odd leftovers round toward zero. A bitmap
            // larger than the view gets negative offsets and is clipped on both sides.
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2,
                    (getHeight() - bitmap.getHeight()) / 2, bitmapPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first call stores bounds; left == -1 serves as the not-yet-set flag.
        if (this.left == -1) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        if (scale == -1) {
            scale = ViewMetrics.getScale(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int colorArg;
        // ACTION_UP restores the base color. Every other action darkens the fill and rebuilds
        // touchBounds from the stored layout bounds, so touchBounds is never null when the MOVE
        // check below runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            colorArg = color;
        } else {
            colorArg = darken(color);
            touchBounds = new Rect(left, top, right,
                    bottom);
        }

        // Moves the touch point into parent coordinates by adding left and top, then tests it
        // against the stored bounds. With left=100 and right=200, a touch at x=120 maps to 220,
        // which is outside, so the base color is shown.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !touchBounds.contains(left +
                (int) event.getX(), top + (int) event.getY())) {
            colorArg = color;
        }
        circlePaint.setColor(colorArg);
        invalidate();

        // Returning the superclass result keeps View's own click and press handling.
        return super.onTouchEvent(event);
    }
}
