/*
 * An ImageView whose height can be tied to its width by a ratio set at runtime, falling back to
 * normal ImageView measuring while the ratio is 0 or negative.
 */
package de.belnoza.ui.parts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedHeightToWidthRatioImageView extends ImageView {

    private double mHeightRatio = 0.0;

    public FixedHeightToWidthRatioImageView(Context context) {
        super(context);
    }

    public FixedHeightToWidthRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightToWidthRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedHeightToWidthRatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0.0) {
            // set the image views size
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored and the width is taken from the spec's size whatever its
            // mode: a width of 300 with ratio 0.75 gives a height of 225, truncated toward zero.
            int height = (int) (width * mHeightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Layout is requested only when the ratio actually changes.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

}
