/*
 * Passes the captured offer path together with the clicked view to offersState.onOfferClicked on
 * the owning model, the same callback OfferClickListener uses.
 */
package app.ui.listeners;

import android.view.View;

import checks.NullChecks;
import core.VoidValue;
import de.belnoza.syncclient.path.ResourcePath;
import functions.TwoArgFunction;

public final class OfferDetailClickListener implements View.OnClickListener {

    public final CardDetailEntryOffersEpoxyModel owner;
    public final ResourcePath offerPath;

    public OfferDetailClickListener(CardDetailEntryOffersEpoxyModel cardDetailEntryOffersEpoxyModel, ResourcePath resourcePath) {
        this.owner = cardDetailEntryOffersEpoxyModel;
        this.offerPath = resourcePath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardDetailEntryOffersEpoxyModel cardDetailEntryOffersEpoxyModel = this.owner;
        if (cardDetailEntryOffersEpoxyModel == null) {
            NullChecks.throwNullParameter("this$0");
            throw null;
        }
        ResourcePath resourcePath = this.offerPath;
        // A null path fails with an exception before any callback runs.
        if (resourcePath == null) {
            NullChecks.throwNullParameter("$offerId");
            throw null;
        }
        TwoArgFunction<ResourcePath, View, VoidValue> onOfferClicked = cardDetailEntryOffersEpoxyModel.offersState.onOfferClicked;
        NullChecks.checkNotNull(view);
        // Arguments go path first, then view, matching the TwoArgFunction<ResourcePath, View,
        // VoidValue> type.
        onOfferClicked.call(resourcePath, view);
    }
}
