/*
 * Stand-in for ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher of the library
 * ru.tinkoff.scroller:scrollingpagerindicator, which the package registry does not serve.
 * Keeps the indicator's dot count and current dot in step with a ViewPager2.
 */
package ru.tinkoff.scrollingpagerindicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Mirrors a ViewPager2 into the indicator: attaching sets the dot count from the adapter and the
 * current dot from the pager, then an adapter observer and a page callback keep both current until
 * detachFromPager unregisters them.
 */
public class ViewPager2Attacher implements ScrollingPagerIndicator.PagerAttacher<ViewPager2> {

    private ViewPager2 pager;
    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    private ViewPager2.OnPageChangeCallback pageCallback;

    @Override
    public void attachToPager(final ScrollingPagerIndicator indicator, final ViewPager2 pager) {
        adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Set adapter before call attachToPager() method");
        }
        this.pager = pager;
        indicator.setDotCount(adapter.getItemCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indicator.setDotCount(adapter.getItemCount());
                indicator.setCurrentPosition(pager.getCurrentItem());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        adapter.registerAdapterDataObserver(dataObserver);
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void detachFromPager() {
        adapter.unregisterAdapterDataObserver(dataObserver);
        pager.unregisterOnPageChangeCallback(pageCallback);
    }
}
