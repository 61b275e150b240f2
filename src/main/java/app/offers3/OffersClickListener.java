/*
 * Handles clicks for two unrelated views, with kind choosing the branch: kind 0 opens an offer
 * redirect from a coupon page, and any other kind reports a card photo tap. value and owner are
 * untyped and cast per kind, so they must be paired the way their kind expects.
 */
package app.offers3;

import android.content.Context;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import checks.Intrinsics;

import offers2.OfferIntentFactory;

import app.ui.listeners.CardPhotosEpoxyModel;

/**
 * All three fields are final, so a listener's kind, value and owner are fixed when it is built.
 */
public final class OffersClickListener implements View.OnClickListener {
    public final int kind;
    public final Object value;
    public final Object owner;

    public OffersClickListener(int kind, Object value, Object owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.owner;
        Object value = this.value;
        switch (kind) {
            case 0:
                String target = (String) value;
                CouponPageFragment couponPageFragment = (CouponPageFragment) owner;
                CouponPageFragment.Companion companion = CouponPageFragment.Companion;
                if (couponPageFragment == null) {
                    Intrinsics.throwParameterIsNull("this$0");
                    throw null;
                } else if (target != null) {
                    OfferIntentFactory offerIntentFactory = couponPageFragment.viewModelFactory;
                    // The intent factory is read from the fragment at click time. If it was never
                    // set, the click fails with an uninitialized-property error naming
                    // offersNavigator.
                    if (offerIntentFactory != null) {
                        Context context = couponPageFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        couponPageFragment.startActivity(offerIntentFactory.createOfferRedirectIntent(context, target));
                        return;
                    }
                    Intrinsics.throwUninitializedProperty("offersNavigator");
                    throw null;
                } else {
                    return;
                }
            // Any kind other than 0 lands here, so value must be a CardPhotosEpoxyModel and owner
            // a CardPhotosHolder.
            default:
                CardPhotosEpoxyModel cardPhotosEpoxyModel = (CardPhotosEpoxyModel) value;
                CardPhotosEpoxyModel.CardPhotosHolder cardPhotosHolder = (CardPhotosEpoxyModel.CardPhotosHolder) owner;
                if (cardPhotosEpoxyModel == null) {
                    Intrinsics.throwParameterIsNull("this$0");
                    throw null;
                } else if (cardPhotosHolder == null) {
                    Intrinsics.throwParameterIsNull("$this_with");
                    throw null;
                } else {
                    // The model's onCardClicked consumer receives the holder's front image view,
                    // not the view that was clicked.
                    RoundedImageView cardPicFront = (RoundedImageView) cardPhotosHolder.cardPicFront.getValue();
                    cardPhotosEpoxyModel.onCardClicked.accept(cardPicFront);
                    return;
                }
        }
    }
}
