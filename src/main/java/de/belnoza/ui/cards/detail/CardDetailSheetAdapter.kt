package de.belnoza.ui.cards.detail

import app.ui.listeners.CardDetailEntryNotesEpoxyModel
import app.ui.listeners.CardDetailEntryOffersEpoxyModel
import app.ui.listeners.CardDetailEntryPointsEpoxyModel
import app.ui.listeners.CardDetailStoresEpoxyModel
import app.ui.listeners.CardPhotosEpoxyModel
import app.ui.listeners.CouponsEpoxyModel
import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel
import wh.DigitalCovidCertificate
import xj.CardDetailEntryCovidDetailsEpoxyModel

/**
 * The card detail sheet: one Epoxy model per section of the view state, in the order given. Each
 * section keeps a stable id (its kind), so a changed state rebinds the row instead of replacing it.
 */
class CardDetailSheetAdapter : EpoxyAdapter() {

    init {
        enableDiffing()
    }

    /**
     * The certificate that the card's barcode holds, shown above the sections; set from the card's display info.
     */
    var certificate: DigitalCovidCertificate? = null
        set(value) {
            if (field == value) return
            field = value
            submitList(items)
        }

    private var items: List<CardDetailViewState.ItemState> = emptyList()

    fun submitList(items: List<CardDetailViewState.ItemState>) {
        this.items = items
        models.clear()
        certificate?.let { models.add(CardDetailEntryCovidDetailsEpoxyModel(it).id("covid-details")) }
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
