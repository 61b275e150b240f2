/*
 * Opens the terms screen for a stored link: on click it asks the fragment's navigator dependency
 * for an intent built from the fragment's context and the link, then starts that intent.
 */
package offers.ui;

import android.content.Context;
import android.view.View;

import app.navigation.StoreAndTermsIntentProvider;

public final class OfferLinkClickListener implements View.OnClickListener {
    public final OnlineCouponPageFragment fragment;
    public final String url;

    public OfferLinkClickListener(String url, OnlineCouponPageFragment onlineCouponPageFragment) {
        this.url = url;
        this.fragment = onlineCouponPageFragment;
    }

    @Override
    public final void onClick(View view) {
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        String url = this.url;
        // With a null link the click does nothing.
        if (url != null) {
            StoreAndTermsIntentProvider offersNavigator = onlineCouponPageFragment.dependency;
            Context context = onlineCouponPageFragment.requireContext();
            onlineCouponPageFragment.startActivity(offersNavigator.createTermsIntent(context, url));
        }
    }
}
