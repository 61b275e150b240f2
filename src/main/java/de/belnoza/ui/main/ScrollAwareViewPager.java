/*
 * Pager that reports any CoverFlowCarousel as scrollable and leaves every other view to the
 * superclass check.
 */
package de.belnoza.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.belnoza.ui.main.emptycardlist.abtestcardadd.carousel.CoverFlowCarousel;
import de.belnoza.ui.parts.FixedViewPager;

public class ScrollAwareViewPager extends FixedViewPager {
    public ScrollAwareViewPager(Context context) {
        super(context);
    }

    public ScrollAwareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // This returns true before dx, x or y are looked at, so the carousel counts as scrollable
        // in both directions, even at its ends.
        if (v instanceof CoverFlowCarousel) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
