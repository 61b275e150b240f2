/*
 * Draws a cropping window over a MoveableImageView: the area outside the window is covered with a
 * semi-transparent fill, the window gets a white border, and its corners can be rounded with a
 * pre-drawn corner bitmap. The window's geometry lives in xStops and yStops, four positions per
 * axis that updateMeasures recomputes from the view size, border and ratio when onDraw finds them
 * out of date. getCroppedPic redraws the view off-screen with the overlay suppressed, keeps only
 * the window and scales it. Setters mark the corner bitmap dirty so it is repainted before its
 * next use.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CroppingImageView extends MoveableImageView {

    private Bitmap cornerBitmap;

    /**
     * view size, at least twice the border size
     */
    private int viewWidth = 1, viewHeight = 1;

    /**
     * corner radius in relation to the cropping window dimensions.
     */
    private float cornerRatio = 0.0f;
    /**
     * ratio of the cropping window's height to its width
     */
    private float widthToHeightRatio = 1.0f;

    private boolean cornerBitmapDirty = true;
    /**
     * Placeholder stops until the first onDraw; each array holds the view's start, the window's
     * start, the window's end and the view's end on one axis.
     */
    private int[] xStops = {0, 1, 2, 3};
    private int[] yStops = {0, 1, 2, 3};
    private Paint fgPaint = new Paint(), borderPaint = new Paint(), defaultPaint = new Paint();
    private float cornerRadius = 0.0f;
    /**
     * subtracted from the view's dimensions to make sure the cropping window is completely visible.
     */
    private int borderSize = 50;
    /**
     * True only while getCroppedPic draws, so onDraw renders the image alone, without overlay or
     * border.
     */
    private boolean extract = false;
    /**
     * Reused for every rotated corner so onDraw allocates no matrix per corner.
     */
    private Matrix roundedCornerOffset = new Matrix();

    public CroppingImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        fgPaint.setStyle(Paint.Style.FILL);
        // Alpha 180 of 255 darkens the area outside the window while leaving the image visible
        // beneath it.
        fgPaint.setARGB(180, 0, 0, 0);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(2);
        borderPaint.setAntiAlias(true);
    }

    public float getCornerRatio() {
        return cornerRatio;
    }

    public void setCornerRatio(final float cornerRatio) {
        this.cornerRatio = cornerRatio;
        // Before the first onDraw the placeholder stops make this cornerRatio times 1;
        // updateMeasures later replaces it from the real window width.
        cornerRadius = (xStops[2] - xStops[1]) * cornerRatio;
        cornerBitmapDirty = true;
        invalidate();
    }

    public Bitmap getCroppedPic(final int width) {
        // Height is width times the ratio, e.g. width 300 and ratio 1.5 give a 300x450 result.
        final float height = width * widthToHeightRatio;

        // render just drawable to off-screen bitmap canvas
        final Bitmap tmpBitmap = Bitmap.createBitmap(xStops[2] - xStops[1],
                yStops[2] - yStops[1], Bitmap.Config.ARGB_8888);
        final Canvas tmpCanvas = new Canvas(tmpBitmap);

        final Matrix matrix = new Matrix();
        matrix.postTranslate(-xStops[1], -yStops[1]);
        tmpCanvas.setMatrix(matrix);


        extract = true;
        draw(tmpCanvas);
        extract = false;

        // create a scaled copy of the cropped bitmap
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(tmpBitmap, width, (int) height, true);
        // The unscaled copy is recycled at once; only the scaled bitmap leaves this method.
        tmpBitmap.recycle();

        return scaledBitmap;
    }

    public float getWidthToHeightRatio() {
        return widthToHeightRatio;
    }

    public void setWidthToHeightRatio(final float widthToHeightRatio) {
        this.widthToHeightRatio = widthToHeightRatio;
        // Resetting viewWidth to 1 makes updateMeasures recompute the stops for the new ratio on
        // the next onDraw, since its size check alone would see no change.
        viewWidth = 1;
        cornerBitmapDirty = true;
        invalidate();
    }

    protected void onDraw(final Canvas canvas) {
        // redraw the drawable
        super.onDraw(canvas);

        // While extracting, only the image drawn by the superclass is wanted.
        if (extract) {
            return;
        }

        // check if we're still using the same dimensions
        updateMeasures();

        // fill surroundings with semi-transparent black.
        canvas.drawRect(xStops[0], yStops[0], xStops[3], yStops[1], fgPaint);
        canvas.drawRect(xStops[0], yStops[1], xStops[1], yStops[2], fgPaint);
        canvas.drawRect(xStops[2], yStops[1], xStops[3], yStops[2], fgPaint);
        canvas.drawRect(xStops[0], yStops[2], xStops[3], yStops[3], fgPaint);

        // Radii of 1 pixel or less use a plain rectangle, so the corner bitmap is only ever
        // created at 2 pixels or more.
        if (cornerRadius > 1.0f) {
            updateCornerBitmap();
            // render pre-drawn rounded corner bitmaps (top left, top right, bottom left, bottom right)
            canvas.drawBitmap(cornerBitmap, xStops[1], yStops[1], defaultPaint);

            roundedCornerOffset.reset();
            // Each rotation turns the top left corner bitmap about its origin so its square lands
            // inside the window at another corner: 90 degrees then a move to the top right, -90 to
            // the bottom left, 180 to the bottom right.
            roundedCornerOffset.postRotate(90);
            roundedCornerOffset.postTranslate(xStops[2], yStops[1]);
            canvas.drawBitmap(cornerBitmap, roundedCornerOffset, defaultPaint);

            roundedCornerOffset.reset();
            roundedCornerOffset.postRotate(-90);
            roundedCornerOffset.postTranslate(xStops[1], yStops[2]);
            canvas.drawBitmap(cornerBitmap, roundedCornerOffset, defaultPaint);

            roundedCornerOffset.reset();
            roundedCornerOffset.postRotate(180);
            roundedCornerOffset.postTranslate(xStops[2], yStops[2]);
            canvas.drawBitmap(cornerBitmap, roundedCornerOffset, defaultPaint);

            // draw rounded rectangle border
            canvas.drawRoundRect(new RectF(xStops[1], yStops[1], xStops[2], yStops[2]), cornerRadius, cornerRadius, borderPaint);
        } else {
            // draw border
            canvas.drawRect(xStops[1], yStops[1], xStops[2], yStops[2], borderPaint);
        }
    }

    private void updateMeasures() {
        // Example: with the border of 50, a 60 pixel wide view is treated as 101 wide.
        final int currentWidth = Math.max(2 * borderSize + 1, getWidth()); // make sure that at least "borderSize" is rendered
        final int currentHeight = Math.max(2 * borderSize + 1, getHeight());

        // Stops are recomputed only when the size or the ratio changes.
        if (currentWidth == viewWidth && currentHeight == viewHeight) {
            return;
        }

        viewWidth = currentWidth;
        viewHeight = currentHeight;

        cornerBitmapDirty = true;

        // the cropping window has to fit both the view's width and height
        final int maxWidth = Math.min(viewWidth, Math.round(viewHeight / widthToHeightRatio)) - 2 * borderSize;

        final int left, top, right, bottom;

        // The window is anchored at the top left border, not centred; any leftover space gathers
        // on the right or bottom, 117 pixels on the right in the example.
        top = borderSize;
        final int height = Math.round(maxWidth * widthToHeightRatio);
        left = borderSize;
        right = maxWidth + borderSize;
        bottom = top + height;

        xStops = new int[]{0, left, right, viewWidth};
        yStops = new int[]{0, top, bottom, viewHeight};
        // The radius follows the window width, e.g. ratio 0.1 on the 433 pixel window gives 43.3.
        cornerRadius = maxWidth * cornerRatio;
    }

    private void updateCornerBitmap() {
        if (!cornerBitmapDirty) {
            return;
        }
        // use pre-drawn corner bitmap to improve CPU usage.

        final int sizeRequired = (int) Math.ceil(cornerRadius);

        if (cornerBitmap == null) {
            cornerBitmap = Bitmap.createBitmap(sizeRequired, sizeRequired, Bitmap.Config.ARGB_8888);
        } else {
            // A bitmap at least as large as the radius is kept even if larger; everything outside
            // the radius square is cleared to transparent below.
            if (cornerBitmap.getWidth() < cornerRadius || cornerBitmap.getHeight() < cornerRadius) {
                cornerBitmap.recycle();
                cornerBitmap = null;
                cornerBitmap = Bitmap.createBitmap(sizeRequired, sizeRequired, Bitmap.Config.ARGB_8888);
            }
        }

        final Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(0xff000000);

        final Canvas cornerCanvas = new Canvas(cornerBitmap);
        // DST_OUT with an opaque colour erases the whole bitmap to transparent, removing the
        // previous corner.
        cornerCanvas.drawRect(0, 0, cornerCanvas.getWidth(), cornerCanvas.getHeight(), clearPaint);
        // Fills the radius square with the overlay colour, then erases a circle centred at its far
        // corner, leaving only the dark part outside the rounded edge.
        cornerCanvas.drawRect(0, 0, cornerRadius, cornerRadius, fgPaint);
        cornerCanvas.drawCircle(cornerRadius, cornerRadius, cornerRadius, clearPaint);

        cornerBitmapDirty = false;
    }

    public void setFgColor(final int color) {
        // The corner bitmap is painted with fgPaint, so a new colour also makes it dirty.
        fgPaint.setColor(color);
        cornerBitmapDirty = true;
        invalidate();
    }

}
