/*
 * Blocks the pager's own touch handling while a flag is off. Both touch hooks then return false,
 * so swipes are neither intercepted from child views nor used to change pages, and
 * setPagingEnabled can flip the flag at any time.
 */
package de.belnoza.ui.signup.parts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom {@link android.support.v4.view.ViewPager} whose swiping can be disabled
 */
public class NonSwipeableViewPager extends ViewPager {

    /**
     * Starts false, so a freshly inflated pager ignores swipes until setPagingEnabled(true) is
     * called.
     */
    private boolean mEnabled = false;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.mEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mEnabled ? super.onTouchEvent(event) : false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
