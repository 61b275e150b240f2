/*
 * Sets OfferListFragment's offerList and swipeRefreshLayout from a bound view and clears them
 * again.
 */
package de.belnoza.ui.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.BelnozaSwipeRefreshLayout;

/**
 * Binds the views of {@link OfferListFragment}.
 */
public class OfferListFragment$$ViewBinder<T extends OfferListFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Takes both views from source by R.id.offer_list and R.id.swipe_to_refresh_layout, passing
     * each field's description with its id, then casts them. A view of another type under those
     * ids throws ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a((View) finder.a(source, R.id.offer_list, "field 'offerList'"), R.id.offer_list, "field 'offerList'");
        target.offerList = (RecyclerView) view;
        view = (View) finder.a((View) finder.a(source, R.id.swipe_to_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_to_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (BelnozaSwipeRefreshLayout) view;
    }

    /**
     * Setting both fields to null here is why the fragment's delayed refresh runnable checks
     * swipeRefreshLayout before using it.
     */
    @Override
    public void unbind(T target) {
        target.offerList = null;
        target.swipeRefreshLayout = null;
    }
}
