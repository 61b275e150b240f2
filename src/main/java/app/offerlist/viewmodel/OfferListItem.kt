/*
 * The rows of the offer list, with one subclass per kind: hints, section headers, the empty
 * placeholder, offers and coupon chips. Offers and chips carry their callbacks as function values,
 * so data class equality also compares those lambdas.
 */
package app.offerlist.viewmodel

import android.view.View
import androidx.annotation.StringRes
import app.hint.HintState
import app.offerlist.AlreLinChip.ChipState
import app.model.OfferImage

sealed class OfferListItem {

    data class Hint(
        val id: String,
        val hintState: HintState
    ) : OfferListItem()

    data class SectionHeader(@StringRes val title: Int) : OfferListItem()

    data object EmptyList : OfferListItem()

    sealed class OfferItem : OfferListItem() {
        data class Offer(
            val id: String,
            val offerImage: OfferImage,
            val providerLogo: String?,
            val validity: String,
            val isLeaflet: Boolean,
            val isFeaturedOffer: Boolean,
            val isOpened: Boolean,
            val onClick: ((View) -> Unit),
            val impressionCallback: () -> Unit
        ) : OfferItem()
    }

    /**
     * Its id is the card path string, and action runs when the chip is clicked.
     */
    data class AlreLinChip(
        val id: String,
        val providerName: String,
        val providerColor: Int,
        val state: ChipState,
        val action: () -> Unit
    ) : OfferListItem()
}
