/*
 * An ImageView that scales its drawable to cover the whole padded content area while keeping its
 * aspect ratio, and picks which part of the overflow stays visible through two fractions set by
 * setOffset. The matrix is rebuilt only in setFrame, so an offset set afterwards takes effect at
 * the next frame change.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    //vars for storing the x and y of offset
    float mWidthPercent = 0;
    /**
     * Fractions of the overflow to skip on each axis: 0 shows the left or top edge, 1 the right or
     * bottom edge, 0.5 centres the crop.
     */
    float mHeightPercent = 0;


    public CropImageView(final Context context) {
        super(context);
        setup();
    }

    public CropImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        final Matrix matrix = getImageMatrix();

        final float scaleFactor, scaleFactorWidth, scaleFactorHeight;

        final int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int drawableWidth = getDrawable() != null ? getDrawable().getIntrinsicWidth() : 0;
        final int drawableHeight = getDrawable() != null ? getDrawable().getIntrinsicHeight() : 0;

        //Side I'm scaling to fit
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scaleFactor = (float) viewHeight / (float) drawableHeight;
        } else { //top/bottom I'm scaling to fit
            scaleFactor = (float) viewWidth / (float) drawableWidth;
        }

        //Calculate new picture height width
        scaleFactorWidth = viewWidth / scaleFactor;
        scaleFactorHeight = viewHeight / scaleFactor;

        //The numbers are aprox anyway
        final float xOffset = mWidthPercent * (drawableWidth - scaleFactorWidth);
        final float yOffset = mHeightPercent * (drawableHeight - scaleFactorHeight);

        //From where to where I'm copying the picture
        final RectF drawableRect = new RectF(xOffset, yOffset, scaleFactorWidth + xOffset, scaleFactorHeight + yOffset);
        //Transfering it to the full view size
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        //applying the transition
        matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }

    /**
     * Stores the fractions only; no redraw or layout is requested.
     */
    public void setOffset(final float mXPercent, final float mZPercent) {
        mWidthPercent = mXPercent;
        mHeightPercent = mZPercent;
    }
}
