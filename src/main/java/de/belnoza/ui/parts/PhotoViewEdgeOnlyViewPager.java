/*
 * A pager that lets a zoomed PhotoView page keep horizontal drags until its image nearly reaches
 * the edge in the drag direction, after which the swipe changes page. Both touch handlers turn an
 * IllegalArgumentException from the base pager into a handled event.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewEdgeOnlyViewPager extends FixedViewPager {
    static final float SCROLL_DELTA_THRESHOLD = 25.0f;

    public PhotoViewEdgeOnlyViewPager(Context context) {
        super(context);
    }

    public PhotoViewEdgeOnlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // The event is reported as intercepted rather than letting the exception propagate.
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof PhotoView) {
            PhotoView view = (PhotoView) v;

            if (dx > 0) {
                // For dx > 0 the left edges are compared, otherwise the right: at scale 2.0 a 40
                // px gap lets the child keep the drag and a 20 px gap lets the pager take it; at
                // scale 1.01 or below the pager always takes it.
                return view.getScale() > 1.01 && Math.abs(view.getLeft() - view.getDisplayRect().left) > SCROLL_DELTA_THRESHOLD;
            } else {
                return view.getScale() > 1.01 && Math.abs(view.getRight() - view.getDisplayRect().right) > SCROLL_DELTA_THRESHOLD;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
