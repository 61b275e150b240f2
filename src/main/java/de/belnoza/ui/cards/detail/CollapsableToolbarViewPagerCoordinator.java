/*
 * Keeps a separate app bar offset for each pager page and blends between them while the user
 * swipes. When a scroll begins from the idle state (0), the current offset is saved under the last
 * selected page. During the scroll, onPageScrolled mixes the saved offsets of the two neighbouring
 * pages and passes the result to expandToolbar. A drag callback, attached once after construction,
 * lets the app bar be dragged only while a page other than the first is selected.
 */
package de.belnoza.ui.cards.detail;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

public class CollapsableToolbarViewPagerCoordinator implements ViewPager.OnPageChangeListener {

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;

    private int lastScrollState = 0;
    private Map<Integer, Integer> pageOffset = new HashMap<>();
    private int lastPage = 0;

    public CollapsableToolbarViewPagerCoordinator(final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout, ViewPager viewPager) {
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.viewPager = viewPager;


        // Posted so the behavior lookup runs after the constructor, on the view's queue. If no
        // behavior is attached at that point, no drag callback is set and none is tried later.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior == null) {
                    return;
                }
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        if (lastPage != 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        int currentPageOffset = getPersistedOffsetForPage(position);
        int nextPageOffset = getPersistedOffsetForPage(position + 1);

        // Linear blend by swipe progress, rounded down: with offsets 0 and -200 at progress 0.25,
        // floor(-50.0) gives -50. Pages never saved count as 0.
        int clampedOffset = (int) Math.floor(currentPageOffset * (1 - positionOffset) + nextPageOffset * positionOffset);

        expandToolbar(clampedOffset);
    }

    private int getPersistedOffsetForPage(int position) {
        Integer persistedOffset = pageOffset.get(position);
        return persistedOffset == null ? 0 : persistedOffset;
    }


    /**
     * The offset is passed to the behavior both before and after a nested pre-scroll of one pixel
     * on the pager. Without a behavior, nothing happens.
     */
    private void expandToolbar(int offset) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.a(offset);
            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, viewPager, 0, 1, new int[2]);
            behavior.a(offset);
        }

    }

    @Override
    public void onPageSelected(int position) {
        this.lastPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Saves only on leaving the idle state, before any page change, so the offset is stored
        // under the page being left.
        if (lastScrollState == 0) {
            int offset = getOffset();
            pageOffset.put(lastPage, offset);
        }
        this.lastScrollState = state;
    }

    /**
     * Requires a behavior on the app bar; the result is what the behavior's b() returns.
     */
    private int getOffset() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        return behavior.b();
    }
}
