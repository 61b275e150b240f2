/*
 * Binds OfferListFragment's offer RecyclerView and its swipe-refresh layout from the inflated
 * layout, and unbind nulls both fields again. unbind is single-use: it clears target before
 * touching the fields, so a repeat call throws IllegalStateException rather than acting on a
 * released fragment.
 */
package de.belnoza.ui.main.offerlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.BelnozaSwipeRefreshLayout;

import unnamed.f;

public class OfferListFragment_ViewBinding implements Unbinder {
    private OfferListFragment target;

    @UiThread
    public OfferListFragment_ViewBinding(OfferListFragment target, View source) {
        this.target = target;

        target.offerList = f.a(source, R.id.offer_list, "field 'offerList'", RecyclerView.class);
        // Bound in the same pass as offerList, so both fields are set once the constructor
        // returns.
        target.swipeRefreshLayout = f.a(source, R.id.swipe_to_refresh_layout, "field 'swipeRefreshLayout'", BelnozaSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfferListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offerList = null;
        target.swipeRefreshLayout = null;
    }
}
