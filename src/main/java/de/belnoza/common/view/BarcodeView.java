package de.belnoza.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import de.belnoza.common.R;
import de.belnoza.common.data.Barcode;
import de.belnoza.common.enums.BarcodeFormat;

/**
 * This view can be used to display a barcode.
 * <p>
 * If the view is too small to show the barcode, it will down scale the barcode. If the view is large enough, it will up
 * scale it. Up scaling of the barcode width is limited to 2.1 inches.
 * </p>
 * <p>
 * 2D Barcodes are scaled uniformly for horizontal and vertical dimension.
 * </p>
 * <p>
 * 1D Barcodes use a height to width ratio of 2:5. The vertical scaling is reduced to keep that ratio.
 * </p>
 * <p>
 * Padding is reserved around the barcode, at least as large as the barcode format's white space.
 * </p>
 * <p>
 * Currently it only scales to integers values for scaling. It will not check if a non integer scaling could fit with
 * a dithered raster.
 * </p>
 */
public class BarcodeView extends View {

    /**
     * Read once while the view is constructed and used to resolve start/end gravity when the
     * barcode is placed.
     */
    final int layoutDirection = ViewCompat.getLayoutDirection(this);

    /**
     * Width and height start at 1 so onMeasure never divides by zero before a barcode is set.
     */
    int bcWidth = 1;
    int bcHeight = 1;
    BarcodeFormat bcFormat = BarcodeFormat.NONE;


    int scaleHorizontal = 1;
    int scaleVertical = 1;

    int bcGravity = Gravity.CENTER;

    private int viewW = 1;
    private int viewH = 1;

    private Rect bcBounds = new Rect();
    private Rect[] bcSquares = new Rect[0];

    private Paint bcPaint = new Paint();

    /**
     * The height of a 1D barcode is 0.4 of its width, a 2:5 ratio.
     */
    private static float WIDTH_TO_HEIGHT_RATIO_1D_BARCODE = 0.4f;
    private static float BC_MAX_WIDTH_INCHES = 2.1f;

    /**
     * This constructor skips setup, so gravity stays CENTER.
     */
    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0, 0);
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarcodeView, defStyleAttr, defStyleRes);

        bcGravity = a.getInt(R.styleable.BarcodeView_bc_gravity, Gravity.CENTER);

        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewW = w;
        viewH = h;
        updateDimensions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bcPaint.setColor(Color.BLACK);

        canvas.save();
        canvas.translate(bcBounds.left, bcBounds.top);

        // Compared with the unscaled size: a clamped scale-1 barcode narrower than its module
        // count is shrunk by the canvas instead.
        if (bcBounds.width() >= bcWidth && bcBounds.height() >= bcHeight) {
            drawBarcode(canvas, scaleHorizontal, scaleVertical);

        } else {

            // Example: a 95-module barcode in 80px bounds at scale 1 is drawn at 80/95, about
            // 0.84.
            canvas.scale((float) bcBounds.width() / (bcWidth * scaleHorizontal),
                    (float) bcBounds.height() / (bcHeight * scaleVertical));
            drawBarcode(canvas, scaleHorizontal, scaleVertical);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int desiredWidth;
        int desiredHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float heightWidthRatio;

        if (bcFormat.is2D()) {
            heightWidthRatio = (float) bcHeight / bcWidth;
        } else {
            heightWidthRatio = WIDTH_TO_HEIGHT_RATIO_1D_BARCODE;
        }

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {

            desiredWidth = widthSize;

        } else {
            // With no width limit, this picks the largest integer scale within 2.1 inches. At 320
            // dpi that is 672px, so a 95-module barcode gets scale 7 (665px) plus padding. A
            // barcode wider than that gets scale 0, so only padding is requested.
            int desiredScale = (int) Math.floor((float) inchToPixels(BC_MAX_WIDTH_INCHES) / bcWidth);
            desiredWidth = bcWidth * desiredScale + getHorizontalPadding(desiredScale);
        }

        // Height follows the width through the ratio, plus vertical padding at the horizontal
        // scale.
        desiredHeight = (int) Math.ceil(desiredWidth * heightWidthRatio +
                getVerticalPadding(getHorizontalScaling(desiredWidth)));

        if (heightMode == MeasureSpec.EXACTLY) {

            desiredHeight = heightSize;

        } else if (heightMode == MeasureSpec.AT_MOST) {

            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private void drawBarcode(Canvas canvas, int scaleHorizontal, int scaleVertical) {

        int offsetVertical;
        for(Rect square : bcSquares) {
            // For scale 10, a shortened EAN-13 bar ends at 9 times its bottom instead of 10. Only
            // the bottom edge uses the reduced factor.
            offsetVertical = isShorterSegment(bcFormat, square.left) ?
                    (int) Math.ceil(scaleVertical * 0.9f) : scaleVertical;
            canvas.drawRect(square.left * scaleHorizontal, square.top * scaleVertical,
                    square.right * scaleHorizontal, square.bottom * offsetVertical, bcPaint);
        }
    }

    // EAN-13 bars outside the start, middle and end guards are drawn slightly shorter
    private boolean isShorterSegment(BarcodeFormat bcFormat, int offsetRegister){
        // Positions are in unscaled module units, since square.left is passed before scaling.
        return bcFormat==BarcodeFormat.EAN_13
                && !(offsetRegister <= 3 || (offsetRegister >= 45 && offsetRegister <= 48) || offsetRegister >= 92);
    }

    private void updateDimensions() {

        Rect borders;

        //do scaling
        scaleHorizontal = getHorizontalScaling(viewW);
        scaleVertical = getVerticalScaling(viewH);

        //do compensation between vertical and horizontal
        if (bcFormat.is2D()) {
            // 2D barcodes keep square modules by taking the smaller of the two scales.
            scaleHorizontal = scaleVertical = Math.min(scaleHorizontal, scaleVertical);
        } else {

            // Example: 95 modules at scale 3 give ceil(95*3*0.4) = 114px of target height. For
            // bcHeight 50 that floors to a vertical scale of 2, never below 1.
            int oneDCorrectedScaleVertical = (int) Math.ceil(bcWidth * scaleHorizontal * WIDTH_TO_HEIGHT_RATIO_1D_BARCODE);
            oneDCorrectedScaleVertical = (int) Math.max(1, Math.floor((float) oneDCorrectedScaleVertical / bcHeight));
            scaleVertical = Math.min(oneDCorrectedScaleVertical, scaleVertical);
        }

        //get barcode dimensions
        int bcScaledWidth = scaleHorizontal * bcWidth;
        int bcScaledHeight = scaleVertical * bcHeight;

        //fix that non up scaled barcodes are too large for the view
        if (scaleHorizontal == 1 && bcScaledWidth > viewW - getHorizontalPadding(scaleHorizontal))
            bcScaledWidth = viewW - getHorizontalPadding(scaleHorizontal);
        if (scaleVertical == 1 && bcScaledHeight > viewH - getVerticalPadding(scaleHorizontal))
            bcScaledHeight = viewH - getVerticalPadding(scaleHorizontal);

        // Half the padding goes on each side, and gravity positions the barcode inside what
        // remains.
        borders = new Rect();
        borders.left = getHorizontalPadding(scaleHorizontal) / 2;
        borders.right = viewW - getHorizontalPadding(scaleHorizontal) / 2;
        borders.top = getVerticalPadding(scaleVertical) / 2;
        borders.bottom = viewH - getVerticalPadding(scaleVertical) / 2;

        GravityCompat.apply(bcGravity, bcScaledWidth, bcScaledHeight, borders,
                bcBounds, layoutDirection);
    }

    private int getHorizontalScaling(int viewW) {

        // First guess: the view width divided by the barcode plus a quiet zone on both sides,
        // never below 1.
        int horizontalScaling = (int) Math.max(1, Math.floor(viewW / (float) (bcWidth + bcFormat.getWhiteSpace() * 2)));

        //too large
        while (horizontalScaling > 1
                && bcWidth * horizontalScaling + getHorizontalPadding(horizontalScaling) > viewW) {

            horizontalScaling--;
        }

        //upscale limit of the barcode width
        while (horizontalScaling > 1
                && bcWidth * horizontalScaling > inchToPixels(BC_MAX_WIDTH_INCHES)) {

            horizontalScaling--;
        }

        return horizontalScaling;
    }

    private int getVerticalScaling(int viewH) {

        // 1D barcodes reserve no vertical quiet zone.
        int verticalScaling = (int) Math.max(1, Math.floor(viewH / (float) (bcHeight + (bcFormat.is2D() ?
                bcFormat.getWhiteSpace() * 2 : 0))));

        //too large
        while (verticalScaling > 1
                && bcHeight * verticalScaling + getVerticalPadding(verticalScaling) > viewH) {

            verticalScaling--;
        }

        return verticalScaling;
    }

    private int getHorizontalPadding(int horizontalScaling) {

        // The larger of the scaled quiet zones and the view's own padding.
        return Math.max(bcFormat.getWhiteSpace() * 2 * horizontalScaling, getPaddingLeft() + getPaddingRight());
    }

    private int getVerticalPadding(int verticalScaling) {

        return Math.max(bcFormat.is2D() ? bcFormat.getWhiteSpace() * 2 * verticalScaling : 0,
                getPaddingTop() + getPaddingBottom());
    }

    private int inchToPixels(float inch) {

        DisplayMetrics met = getResources().getDisplayMetrics();
        // Averages the physical x and y dpi, so the inch limit reflects real screen size.
        float factor = (met.xdpi + met.ydpi) / 2f;

        return (int) Math.ceil(inch * factor);
    }

    @SuppressWarnings({"unused"})
    private float pixelToInch(int pixel) {

        DisplayMetrics met = getResources().getDisplayMetrics();

        return pixel / ((met.xdpi + met.ydpi) / 2f);
    }

    public void setBarcode(Barcode barcode) {

        // A null barcode is ignored and the previous one stays displayed.
        if (barcode != null) {

            bcFormat = barcode.getFormat();

            bcWidth = barcode.getWidth();
            bcHeight = barcode.getHeight();

            bcSquares = barcode.asRects();

            // Scales and bounds depend on the new barcode even when the view size stays the same.
            updateDimensions();
            invalidate();
            // New barcode dimensions change the measured size.
            requestLayout();
        }
    }
}
