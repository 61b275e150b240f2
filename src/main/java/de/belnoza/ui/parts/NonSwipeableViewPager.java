/*
 * A view pager whose touch handling can be switched off. While mEnabled is false, both touch
 * methods return false without reaching the superclass, so a swipe is neither intercepted nor
 * turns the page.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom viewpager that allows disabling the paging response.
 */
public class NonSwipeableViewPager extends FixedViewPager {

    /**
     * Starts false, so touch paging stays off until setPagingEnabled(true) is called.
     */
    private boolean mEnabled = false;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enable) {
        this.mEnabled = enable;
    }

}
