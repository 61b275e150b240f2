/*
 * Routes a view click to one of two Epoxy models, chosen by the kind given at construction, and
 * passes the captured value along. Kind 0 forwards the click to an offer model and then hides its
 * holder's provider icon background. Any other kind hands the captured offer id and the clicked
 * view to the list model's onOfferClick callback.
 */
package app.offers;

import android.view.View;

import com.airbnb.epoxy.w_2;

import de.belnoza.syncclient.path.ResourcePath;

import dl.C_2;

import xj.OffersEpoxyModel;

import rl.p_2;

import app.core.kotlin.m_2;

public final class EpoxyClickHandler implements View.OnClickListener {
    public final int kind;
    public final w_2 owner;
    public final Object value;

    public EpoxyClickHandler(w_2 model, Object value, int kind) {
        this.kind = kind;
        this.owner = model;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object value = this.value;
        w_2 model = this.owner;
        // Only kind 0 is matched; every other value, not just 1, takes the default branch, so
        // owner and value must have the types cast there or the click throws ClassCastException.
        switch (kind) {
            case 0:
                OfferEpoxyModel offerModel = (OfferEpoxyModel) model;
                m_2.f(offerModel, "this$0");
                OfferEpoxyModel.Holder holder = (OfferEpoxyModel.Holder) value;
                m_2.f(holder, "$holder");
                m_2.c(view);
                offerModel.onClick.f(view);
                ((View) holder.providerIconBackground.getValue()).setVisibility(8);
                return;
            default:
                OffersEpoxyModel offersModel = (OffersEpoxyModel) model;
                m_2.f(offersModel, "this$0");
                ResourcePath offerId = (ResourcePath) value;
                m_2.f(offerId, "$offerId");
                p_2<ResourcePath, View, C_2> onOfferClick = offersModel.itemState.onOfferClick;
                m_2.c(view);
                onOfferClick.n(offerId, view);
                return;
        }
    }
}
