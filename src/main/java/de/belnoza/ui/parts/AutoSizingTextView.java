/*
 * Shrinks the font size so the whole text, measured as one line, fits the available width, never
 * going above the size the view had when created. recalculateTextSize binary-searches sizes
 * between 2 and 200 pixels on a private Paint copy and applies the result; it runs on measurement,
 * on text changes and when the width changes. onMeasure then reports a width equal to the text's
 * width at the chosen size plus padding.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoSizingTextView extends TextView {
    /**
     * Copy of the view's paint used for trial measurements, so the search does not disturb the
     * paint that draws the text.
     */
    private Paint referencePaint = null;
    /**
     * Text size in pixels right after construction, including any size from attributes; every
     * fitted size is capped by it.
     */
    private float originalSize = 0;

    public AutoSizingTextView(Context context) {
        super(context);
        initialise();
    }

    private void initialise() {
        this.referencePaint = new Paint();
        this.referencePaint.set(this.getPaint());
        this.originalSize = this.getTextSize();
    }

    public AutoSizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();

        // Fits against the width the parent offers, not the width already measured.
        recalculateTextSize(getText().toString(), parentWidth);

        // Reported width is the text's width plus padding at the fitted size, not the width offered
        // by the parent.
        int width = Math.round(referencePaint.measureText(getText().toString())) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // getWidth() is 0 before the first layout, in which case recalculateTextSize returns
        // without changing anything.
        recalculateTextSize(text.toString(), this.getWidth());
    }

    private void recalculateTextSize(final String text, final int parentWidth) {
        // Without a width there is nothing to fit against, so the text keeps its current size.
        if (parentWidth <= 0) {
            return;
        }

        final int targetWidth = parentWidth - this.getPaddingLeft()
                - this.getPaddingRight();

        // start with an insane large size
        float hi = 200;
        float lo = 2;
        final float threshold = 1; // How close we have to be

        this.referencePaint.set(this.getPaint());

        // Halves the interval until it is at most 1 pixel wide; lo only ever takes sizes whose
        // text measured narrower than the target. Example: for a 300 px target the first trial is
        // 101; if that is too wide hi becomes 101 and the next trial is 51.5, about eight steps in
        // all.
        while ((hi - lo) > threshold) {
            final float size = (hi + lo) / 2;
            this.referencePaint.setTextSize(size);
            if (referencePaint.measureText(text) >= targetWidth) {
                hi = size; // too big
            } else {
                lo = size; // too small
            }
        }

        // Use fallback if we calculated a size bigger than our design size
        final float fallback = lo > originalSize ? originalSize : lo;

        // Pixels keep the applied size in the same unit as originalSize and the Paint sizes used
        // in the search.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fallback);
        this.referencePaint.setTextSize(fallback);
    }

    @Override
    protected void onSizeChanged(final int width, final int height,
                                 final int oldwidth, final int oldheight) {
        // Only a width change can alter the fit, so height changes are ignored.
        if (width != oldwidth) {
            recalculateTextSize(getText().toString(), width);
        }
    }

}
