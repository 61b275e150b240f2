/*
 * Stand-in for ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator of the library
 * ru.tinkoff.scroller:scrollingpagerindicator, which the package registry does not serve.
 * Only the members the app uses are here: a row of dots, one per page, the current one drawn opaque.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page in a row, the current one opaque and the rest faint, with the attacher
 * keeping the count and position current; unlike the library, which styles the dots from XML
 * attributes, the AttributeSet is never read here.
 */
public class ScrollingPagerIndicator extends View {

    /** Connects the indicator to a pager of type T. */
    public interface PagerAttacher<T> {
        void attachToPager(ScrollingPagerIndicator indicator, T pager);

        void detachFromPager();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int spacing;
    private int dotCount;
    private int currentPosition;
    private PagerAttacher<?> currentAttacher;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        spacing = Math.round(8 * density);
        paint.setColor(0xFF808080);
    }

    public <T> void attachToPager(T pager, PagerAttacher<T> attacher) {
        if (currentAttacher != null) {
            currentAttacher.detachFromPager();
        }
        currentAttacher = attacher;
        attacher.attachToPager(this, pager);
    }

    public void setDotCount(int count) {
        if (dotCount != count) {
            dotCount = count;
            requestLayout();
        }
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dotCount <= 0 ? 0 : dotCount * dotSize + (dotCount - 1) * spacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < dotCount; i++) {
            paint.setAlpha(i == currentPosition ? 255 : 102);
            canvas.drawCircle(getPaddingLeft() + i * (dotSize + spacing) + radius, cy, radius, paint);
        }
    }
}
