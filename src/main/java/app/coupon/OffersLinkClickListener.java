/*
 * Click handler that opens an offer redirect for a stored link. On click it asks the fragment's
 * offer navigator to build a redirect intent from the fragment's context and the link, then passes
 * that intent to the fragment's Q1.
 */
package app.coupon;

import android.content.Context;
import android.view.View;

import offers2.OfferIntentFactory;

import o60.l_2;

public final class OffersLinkClickListener implements View.OnClickListener {
    public final String link;
    public final OnlineCouponPageFragment fragment;

    public OffersLinkClickListener(String link, OnlineCouponPageFragment onlineCouponPageFragment) {
        this.link = link;
        this.fragment = onlineCouponPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnlineCouponPageFragment.Companion companion = OnlineCouponPageFragment.Companion;
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        if (onlineCouponPageFragment != null) {
            String link = this.link;
            // A null link makes the click a silent no-op, while a null fragment ends in throw null
            // below.
            if (link != null) {
                OfferIntentFactory offersNavigator = onlineCouponPageFragment.offersNavigator;
                // The navigator must already be set on the fragment when the click arrives; if it
                // is still null, the click ends in an exception instead of a redirect.
                if (offersNavigator == null) {
                    l_2.r("offersNavigator");
                    throw null;
                }
                Context context = onlineCouponPageFragment.A1();
                l_2.e(context, "requireContext(...)");
                onlineCouponPageFragment.Q1(offersNavigator.createOfferRedirectIntent(context, link));
                return;
            }
            return;
        }
        l_2.q("this$0");
        throw null;
    }
}
