/*
 * Stand-in for ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher of the library
 * ru.tinkoff.scroller:scrollingpagerindicator, which the package registry does not serve.
 * Keeps the indicator's dot count and current dot in step with a ViewPager.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.database.DataSetObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Mirrors a ViewPager into the indicator: attaching sets the dot count and current dot, then a
 * data set observer and a page listener keep both current until detachFromPager removes them.
 */
public class ViewPagerAttacher implements ScrollingPagerIndicator.PagerAttacher<ViewPager> {

    private ViewPager pager;
    private PagerAdapter adapter;
    private DataSetObserver dataObserver;
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    public void attachToPager(final ScrollingPagerIndicator indicator, final ViewPager pager) {
        adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Set adapter before call attachToPager() method");
        }
        this.pager = pager;
        indicator.setDotCount(adapter.getCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.setDotCount(adapter.getCount());
                indicator.setCurrentPosition(pager.getCurrentItem());
            }
        };
        adapter.registerDataSetObserver(dataObserver);
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void detachFromPager() {
        adapter.unregisterDataSetObserver(dataObserver);
        pager.removeOnPageChangeListener(pageListener);
    }
}
