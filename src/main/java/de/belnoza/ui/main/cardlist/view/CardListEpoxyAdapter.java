/*
 * Epoxy adapter that swaps its whole model list for each new view state, with diffing enabled in
 * the constructor.
 */
package de.belnoza.ui.main.cardlist.view;

import com.airbnb.epoxy.EpoxyAdapter;

import de.belnoza.ui.main.cardlist.presenter.CardListViewState;

class CardListEpoxyAdapter extends EpoxyAdapter {
    CardListEpoxyAdapter() {
        enableDiffing();
    }

    void setViewState(CardListViewState viewState) {
        models.clear();
        models.addAll(viewState.getModels());
        notifyModelsChanged();
    }
}
