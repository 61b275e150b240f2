/*
 * Reports a click on an offer by passing the captured offer path and the clicked view to the
 * owning model's offersState.onOfferClicked.
 */
package app.ui.listeners;

import android.view.View;

import checks.NullChecks;
import core.VoidValue;
import de.belnoza.syncclient.path.ResourcePath;
import functions.TwoArgFunction;

public final class OfferClickListener implements View.OnClickListener {

    public final CardDetailEntryOffersEpoxyModel owner;
    public final ResourcePath offerPath;

    public OfferClickListener(CardDetailEntryOffersEpoxyModel cardDetailEntryOffersEpoxyModel, ResourcePath resourcePath) {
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
        // The path is captured when the listener is made, so each offer row needs its own listener
        // instance.
        ResourcePath resourcePath = this.offerPath;
        if (resourcePath == null) {
            NullChecks.throwNullParameter("$offerId");
            throw null;
        }
        // onOfferClicked is looked up through offersState at click time rather than captured in
        // the constructor.
        TwoArgFunction<ResourcePath, View, VoidValue> onOfferClicked = cardDetailEntryOffersEpoxyModel.offersState.onOfferClicked;
        NullChecks.checkNotNull(view);
        onOfferClicked.call(resourcePath, view);
    }
}
