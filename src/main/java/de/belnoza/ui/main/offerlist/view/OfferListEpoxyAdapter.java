/*
 * Epoxy adapter that swaps in a view state's entries wholesale; diffing, enabled in the
 * constructor, turns each swap into change notifications.
 */
package de.belnoza.ui.main.offerlist.view;

import com.airbnb.epoxy.EpoxyAdapter;

import de.belnoza.ui.main.offerlist.presenter.OfferListViewState;

class OfferListEpoxyAdapter extends EpoxyAdapter {

    OfferListEpoxyAdapter() {
        enableDiffing();
    }

    void setViewState(OfferListViewState models) {
        this.models.clear();
        this.models.addAll(models.getListEntries());
        notifyModelsChanged();
    }
}
