package de.belnoza.ui.cards.detail

import app.ui.listeners.CardDetailEntryNotesEpoxyModel
import app.ui.listeners.CardDetailEntryOffersEpoxyModel
import app.ui.listeners.CardDetailEntryPointsEpoxyModel
import app.ui.listeners.CardDetailStoresEpoxyModel
import app.ui.listeners.CardPhotosEpoxyModel
import app.ui.listeners.CouponsEpoxyModel
import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

/**
 * The card detail sheet: one Epoxy model per section of the view state, in the order given. Each
 * section keeps a stable id (its kind), so a changed state rebinds the row instead of replacing it.
 */
class CardDetailSheetAdapter : EpoxyAdapter() {

    init {
        enableDiffing()
    }

    fun submitList(items: List<CardDetailViewState.ItemState>) {
        models.clear()
        items.forEach { item -> models.add(modelFor(item)) }
        notifyModelsChanged()
    }

    private fun modelFor(item: CardDetailViewState.ItemState): EpoxyModel<*> = when (item) {
        is CardDetailViewState.CardPhotosItemState -> CardPhotosEpoxyModel(
            item.frontSideBitmap,
            item.backSideBitmap,
            item.onFrontPicClicked,
            item.onBackPicClicked,
            item.onCardAreaClicked,
        ).id("card_photos")
        is CardDetailViewState.CouponsItemState -> CouponsEpoxyModel(item).id("coupons")
        is CardDetailViewState.PointsItemState -> CardDetailEntryPointsEpoxyModel(item).id("points")
        is CardDetailViewState.OffersItemState -> CardDetailEntryOffersEpoxyModel(item).id("offers")
        is CardDetailViewState.StoresItemState -> CardDetailStoresEpoxyModel(item).id("stores")
        is CardDetailViewState.NotesItemState -> CardDetailEntryNotesEpoxyModel(item.onCardClicked).id("notes")
    }
}
