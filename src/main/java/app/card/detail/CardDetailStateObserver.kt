/*
 * Applies each new card detail view state to the screen in a fixed order. First it fills the
 * barcode header from the card info, then records the foreground sheet's first visible item and
 * its pixel offset. Next it stores the state on the controller and rebuilds the controller's whole
 * model list from it. Finally it updates the share menu and restores the recorded position. The
 * record must happen before the models are replaced, and the restore after.
 */
package app.card.detail

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.certificate.model.DecodeResult
import listmodels.HintEpoxyModel
import app.ui.listeners.AddAnotherCardEpoxyModel
import app.ui.listeners.CardDetailEntryCovidDetailsEpoxyModel
import app.ui.listeners.CardDetailEntryNotesEpoxyModel
import app.ui.listeners.CardDetailEntryOffersEpoxyModel
import app.ui.listeners.CardDetailEntryPointsEpoxyModel
import app.ui.listeners.CardDetailStoresEpoxyModel
import app.ui.listeners.CardPhotosEpoxyModel
import app.ui.listeners.CouponsEpoxyModel
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.detail.CardDetailController
import de.belnoza.ui.cards.detail.CardDetailViewState

internal class CardDetailStateObserver(
    private val activity: CardDetailActivity,
) : Observer<CardDetailViewState> {

    @Suppress("ComplexMethod", "LongMethod")
    override fun onChanged(state: CardDetailViewState) {
        // The header is updated only when card info is present; a state without it leaves the
        // previous header values in place.
        state.cardDisplayInfo?.let { cardInfo ->
            activity.supportActionBar?.w(cardInfo.providerName)
            activity.binding.barcodeLayout.barcodeView.setBarcode(cardInfo.barcode)
            // Success and Failure certificate results both take this branch: the barcode gets a
            // 2.1 maximum height and its id text is hidden.
            if (cardInfo.covidCertificateProvider != DecodeResult.UnknownProvider) {
                activity.binding.barcodeLayout.barcodeView.setBarcodeMaximumHeight(2.1f)
                activity.binding.barcodeLayout.barcodeId.visibility = View.GONE
            }
            val barcode = cardInfo.barcodeId
            activity.binding.barcodeLayout.barcodeId.text = barcode.formatted

            val customerId = cardInfo.customerId
            // A null customer id hides that view and clears its text.
            activity.binding.barcodeLayout.customerId.isGone = customerId == null
            activity.binding.barcodeLayout.customerId.text = customerId?.formatted

            activity.binding.barcodeLayout.barcodeId.setOnClickListener(BarcodeIdClickListener(activity, barcode))
            // The listener receives the customer id even when it is null, along with 0.
            activity.binding.barcodeLayout.customerId.setOnClickListener(CustomerIdClickListener(customerId, activity, 0))
        }

        // Remember the scroll position so it can be restored after the models are rebuilt
        val foregroundSheet = activity.binding.foregroundSheet
        val layoutManager = foregroundSheet.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.b2()
        // A negative first position gives an offset of 0, and the restore at the end is skipped
        // for that case.
        val scrollOffset = if (firstVisibleItemPosition >= 0) {
            // The non-null assertion requires the layout manager to return a view for any
            // non-negative position it reported.
            val view = layoutManager.F(firstVisibleItemPosition)!!
            val offset =
                layoutManager.X(view) - layoutManager.q0(view)
            // Params that are not margin params count as a 0 top margin.
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams?
            offset - (lp?.topMargin ?: 0)
        } else 0

        val epoxyController = (activity.adapter.value as CardDetailController)
        // The state is stored before the rebuild because the model block below reads it back
        // through viewModelHolder.
        epoxyController.viewModelHolder = state
        val models = epoxyController.models
        // The list is cleared first so that each state replaces the previous models instead of
        // adding to them. The new entries follow a fixed order: add-another-card, hint, covid
        // details, points, coupons, offers, stores, notes, photos. Sections whose state is missing
        // become null entries, while notes and photos are always built.
        models.clear()
        epoxyController.viewModelHolder?.let { viewState ->
            val newModels = arrayOf(
                if (viewState.showAddAnotherCard) AddAnotherCardEpoxyModel(epoxyController.addAnotherCardListener) else null,
                viewState.hint?.let { HintEpoxyModel("card-details-hint-place", it, 8, 8, 16, 16) },
                viewState.cardDisplayInfo?.covidCertificateProvider?.let { provider ->
                    when (provider) {
                        is DecodeResult.Success -> CardDetailEntryCovidDetailsEpoxyModel(provider.certificate).apply { h("covid-details") }
                        // Failed or unknown certificate results add no covid model.
                        DecodeResult.Failure, DecodeResult.UnknownProvider -> null
                    }
                },
                viewState.points?.let { CardDetailEntryPointsEpoxyModel(it).apply { h("points") } },
                viewState.coupons?.let { CouponsEpoxyModel(it).apply { h("coupons") } },
                viewState.offers?.let { CardDetailEntryOffersEpoxyModel(it).apply { h("offers") } },
                viewState.stores?.let { CardDetailStoresEpoxyModel(it).apply { h("stores") } },
                CardDetailEntryNotesEpoxyModel(viewState.notesState.notes).apply { h("notes") },
                viewState.cardPhotosItemState.let { photos ->
                    CardPhotosEpoxyModel(
                        photos.frontSideBitmap,
                        photos.backSideBitmap,
                        photos.onFrontSideClicked,
                        photos.onBackSideClicked,
                        photos.onTakePictureClicked
                    ).apply { h("card_pictures") }
                },
            )
            // The array, which holds nulls for the absent sections, goes through gc.b_2.o before
            // being added.
            models.addAll(gc.b_2.o(newModels))
            app.logging.Logger2.d("CardDetailEpoxyAdapter: current models: ${models.size}")
        }
        de.belnoza.belnoza.R()

        activity.shareMenuVisible = state.cardSharingAllowed
        // This makes the options menu be rebuilt so that it reflects the new shareMenuVisible
        // value.
        activity.invalidateOptionsMenu()

        // The position is restored only when one was captured and the sheet is not being scrolled,
        // so an ongoing drag or fling is not overridden.
        if (firstVisibleItemPosition >= 0 && foregroundSheet.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            layoutManager.F2(firstVisibleItemPosition, scrollOffset)
        }
    }
}
