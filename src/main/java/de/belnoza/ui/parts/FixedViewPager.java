/*
 * Adds no state of its own; only the drawing order of children differs from the base pager.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

// draws the children in their natural order
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);

    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Child i is drawn i-th, so later children draw over earlier ones.
        return i;
    }

}
