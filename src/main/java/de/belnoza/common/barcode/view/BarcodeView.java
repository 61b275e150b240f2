package de.belnoza.common.barcode.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import de.belnoza.common.ResourceIds;
import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.barcode.BitMatrix;

/**
 * Draws a BitMatrix as filled rectangles, scaling modules by whole-pixel factors and keeping the
 * format's quiet zone as padding.
 */
public class BarcodeView extends View {

    private final Paint barPaint = new Paint();
    /**
     * Read once at construction; later layout direction changes are not picked up.
     */
    private final int layoutDirection;
    private int moduleWidth = 1;
    private int moduleHeight = 1;
    private int gravity = Gravity.CENTER;
    private BarcodeFormat format = BarcodeFormat.NONE;
    private int scaleX = 1;
    private int scaleY = 1;
    private Rect contentRect = new Rect();
    /**
     * Empty until setBarcode is called, so nothing is drawn before that.
     */
    private Rect[] rects = new Rect[]{};

    //dummy values
    private int viewWidth = 1;
    /**
     * Placeholders until the first onSizeChanged supplies the real size.
     */
    private int viewHeight = 1;


    public BarcodeView(Context context) {
        super(context);
        layoutDirection = ViewCompat.getLayoutDirection(this);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutDirection = ViewCompat.getLayoutDirection(this);
        readAttributes(context, attrs, 0, 0);
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutDirection = ViewCompat.getLayoutDirection(this);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        layoutDirection = ViewCompat.getLayoutDirection(this);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private int dpToPixels(float px) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Averages horizontal and vertical dpi; the result is the argument times that dpi, rounded
        // up.
        final float dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2;
        return (int) Math.ceil(px * dpi);
    }

    /**
     * Computes the biggest possible scale for the width of the barcode.
     *
     * @param viewWidth total available width
     */
    private int computeWidthScale(int viewWidth) {
        // Starts from the largest whole scale at which the modules plus both quiet zones fit:
        // width 400, 95 modules, quiet zone 11 gives floor(400 / 117) = 3. The loops then shrink
        // it to fit the padding and to keep the barcode width at or under dpToPixels(2.1f). Never
        // below 1.
        int scale = (int) Math.max(1.0, Math.floor((float) viewWidth / (moduleWidth + format.getQuietZone() * 2)));
        //shrink scale until everything fits
        while (scale > 1 && moduleWidth * scale + getHorizontalPadding(scale) > viewWidth) {
            scale--;
        }
        while (scale > 1 && moduleWidth * scale > dpToPixels(2.1f)) {
            scale--;
        }
        return scale;
    }

    /**
     * scale barcode to be as big as possible, but still maintain a ratio limit.
     */
    private void layoutBarcode() {
        scaleX = computeWidthScale(viewWidth);
        scaleY = computeHeightScale(viewHeight);

        //take the smaller scale if is a 2d barcode, should consume more space otherwise.
        if (format.isTwoDimensional()) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        } else {
            // One-dimensional: bar height is limited to about 0.4 of the content width. Example:
            // scaleX 3, 95 modules wide gives ceil(114) = 114 pixels; with a module height of 1,
            // scaleY is at most 114, and at least 1.
            scaleY = Math.min((int) Math.max(1, Math.floor((float) ((int) Math.ceil(scaleX * moduleWidth * 0.4f)) / moduleHeight)), scaleY);
        }

        int contentWidth = moduleWidth * scaleX;
        int contentHeight = moduleHeight * scaleY;

        //clamp the content size if it does not fit even at the smallest scale
        if (scaleX == 1 && contentWidth > viewWidth - getHorizontalPadding(scaleX)) {
            contentWidth = viewWidth - getHorizontalPadding(scaleX);
        }
        if (scaleY == 1 && contentHeight > viewHeight - getVerticalPadding(scaleY)) {
            contentHeight = viewHeight - getVerticalPadding(scaleY);
        }

        //available rect for the barcode
        Rect availableRect = new Rect();
        // Padding is split evenly; with an odd total the integer division drops one pixel.
        availableRect.left = getHorizontalPadding(scaleX) / 2;
        availableRect.right = viewWidth - getHorizontalPadding(scaleX) / 2;
        availableRect.top = getVerticalPadding(scaleY) / 2;
        availableRect.bottom = viewHeight - getVerticalPadding(scaleY) / 2;

        // Places the content inside the available area by gravity, honouring right-to-left
        // layouts.
        GravityCompat.apply(gravity, contentWidth, contentHeight, availableRect, contentRect, layoutDirection);
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleables.BarcodeView, defStyleAttr, defStyleRes);

        gravity = a.getInt(ResourceIds.Styleables.BarcodeView_bc_gravity, Gravity.CENTER);

        a.recycle();
    }

    /**
     * Draws the rects residing in the barcode at the given scale.
     */
    private void drawRects(Canvas canvas, int scaleX, int scaleY) {
        // Rect coordinates are in modules and are multiplied by the scale factors when drawn.
        for (Rect rect : rects) {
            int height = isEan13GuardBar(format, rect.left) ? (int) Math.ceil(scaleY * 0.9f) : scaleY;
            canvas.drawRect(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, height * rect.bottom, barPaint);
        }
    }

    /**
     * True only for EAN_13 rects whose left edge lies between 4 and 91, excluding 45 to 48.
     */
    private boolean isEan13GuardBar(BarcodeFormat format, int left) {
        return format == BarcodeFormat.EAN_13 && left > 3 && left < 92 && !(left >= 45 && left <= 48);
    }

    /**
     * Computes the biggest possible scale for the height of the barcode.
     *
     * @param viewHeight total available height
     */
    private int computeHeightScale(int viewHeight) {
        // The vertical quiet zone only applies to two-dimensional formats.
        int scale = (int) Math.max(1.0, Math.floor((float) viewHeight / (moduleHeight + (format.isTwoDimensional() ? (format.getQuietZone() * 2) : 0))));
        //shrink scale until everything fits
        while (scale > 1 && moduleHeight * scale + getVerticalPadding(scale) > viewHeight) {
            scale--;
        }
        return scale;
    }

    private int getHorizontalPadding(int horizontalScale) {
        // Quiet zone on both sides, in pixels at the given scale. View padding replaces it only
        // when larger; the two are not added.
        int minxQuiet = format.getQuietZone() * 2 * horizontalScale;
        return Math.max(minxQuiet, getPaddingLeft() + getPaddingRight());
    }

    private int getVerticalPadding(int verticalScale) {
        int minyQuiet = format.isTwoDimensional() ? format.getQuietZone() * 2 * verticalScale : 0;
        return Math.max(minyQuiet, getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bars are opaque black; the framework applies the view's alpha when drawing.
        final int color = 0xff000000;
        barPaint.setColor(color);

        canvas.save();
        //move by paddings
        canvas.translate(contentRect.left, contentRect.top);
        if (contentRect.width() >= moduleWidth && contentRect.height() >= moduleHeight) {
            drawRects(canvas, scaleX, scaleY);
        } else {
            //scale to fit the content rect
            canvas.scale((float) contentRect.width() / (moduleWidth * scaleX), (float) contentRect.height() / (moduleHeight * scaleY));
            drawRects(canvas, scaleX, scaleY);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //calculate ratio of scaling
        float s = format.isTwoDimensional() ? (float) moduleHeight / moduleWidth : 0.4f;

        //set size
        int measuredWidth = widthSize;
        int measuredHeight = heightSize;

        // With an unspecified width, the preferred width is the barcode at its width cap plus both
        // quiet zones.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            //no width given, make prefered size
            int moduleScale = (int) Math.floor(dpToPixels(2.1f) / (float) moduleWidth);
            int pixelWidth = moduleWidth * moduleScale;
            measuredWidth = pixelWidth + getHorizontalPadding(moduleScale);
        }

        int measuredHeightScale = computeWidthScale(measuredWidth);
        // Preferred height is the width times the ratio plus the vertical padding at the matching
        // scale.
        int prefHeight = (int) Math.ceil(measuredWidth * s + getVerticalPadding(measuredHeightScale));
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = prefHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(prefHeight, heightSize);
        } //exactly then there are stock values

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //update layout measures
        viewWidth = w;
        viewHeight = h;
        // The scales and the content rect depend on the size stored here.
        layoutBarcode();
    }

    public void setBarcode(BitMatrix matrix) {
        // A null matrix is ignored and the current barcode stays.
        if (matrix != null) {
            format = matrix.getFormat();
            moduleWidth = matrix.getWidth();
            moduleHeight = matrix.getHeight();
            rects = matrix.getRects();
            // The scales and content rect depend on the new barcode even when the view size stays
            // the same, so they are recomputed and the view is redrawn.
            layoutBarcode();
            invalidate();
            // The measured size depends on the module counts and format, so measuring runs again.
            requestLayout();
        }
    }
}
