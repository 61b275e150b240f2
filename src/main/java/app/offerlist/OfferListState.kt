/*
 * Row kinds an offer list renders: an empty marker, a header from a string resource, an AlreLin
 * chip and offer rows, where chips and offers carry their own callbacks.
 */
package app.offerlist

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.model.OfferImage
import offerlist.epoxy.AlreLinChipEpoxyModel

sealed class OfferListState {
    data object EmptyList : OfferListState()

    data class SectionHeader(@StringRes val title: Int) : OfferListState()

    /**
     * Because action is a lambda, data-class equality treats two chips with the same fields but
     * separately created callbacks as different.
     */
    data class AlreLinChip(
            val id: String,
            val providerName: String,
            @ColorInt val providerColor: Int,
            val state: AlreLinChipEpoxyModel.ChipState,
            val action: () -> Unit
    ) : OfferListState()

    sealed class OfferListItem : OfferListState() {
        data class Offer(
                val id: String,
                val offerImage: OfferImage,
                val providerLogo: String?,
                val validity: String,
                val isLeaflet: Boolean,
                val isFeaturedOffer: Boolean,
                val isOpened: Boolean,
                val onClick: (View) -> Unit,
                val impressionCallback: () -> Unit
        ) : OfferListItem()
    }
}
