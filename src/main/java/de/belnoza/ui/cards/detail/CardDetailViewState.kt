/*
 * Holds the immutable state the card detail screen renders. It combines card identity data with
 * one state per section (coupons, points, offers, stores, notes, photos) and a sharing flag. Every
 * section state derives from ItemState, whose tap handler defaults to null and is overridden by
 * variants that react to taps. Sealed hierarchies list the alternative forms a section can take,
 * such as loading, login needed or available. Data class equality compares click handlers as
 * objects, except in the photo state, which defines its own equality.
 */
package de.belnoza.ui.cards.detail

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.StringRes
import app.base.UiState
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import app.model.PointsBalanceTransaction
import barcode2.Barcode
import app.result.FormattedNumber
import app.input2.bitmapHash
import wh.CertificateResult
import com.google.android.gms.maps.model.LatLng
import de.belnoza.syncclient.path.ResourcePath
import points.LoadingStatus

/**
 * Four section states are nullable so a section can be absent, while notes and photos are always
 * present.
 */
data class CardDetailViewState(
    val cardDisplayInfo: CardDisplayInfo?,
    val couponsItemState: CouponsItemState?,
    val pointsItemState: PointsItemState?,
    val offersItemState: OffersItemState?,
    val storesItemState: StoresItemState?,
    val notesItemState: NotesItemState,
    val cardPhotosItemState: CardPhotosItemState,
    val cardSharingAllowed: Boolean
) : UiState() {

    sealed class ItemState {
        /**
         * Null means the section has no tap handler, and the Empty and Loading variants keep this
         * default.
         */
        open val onCardClicked: ((View) -> Unit)? = null
    }

    // card info

    data class CardDisplayInfo(
        val providerName: String,
        val barcode: Barcode,
        val barcodeId: FormattedNumber,
        val customerId: FormattedNumber?,
        val covidCertificateProvider: CertificateResult
    )

    // coupons

    sealed class CouponsItemState : ItemState() {

        object Empty : CouponsItemState()

        data class Available(
            val activatedCoupons: Int,
            val totalCoupons: Int,
            val newCoupons: Int,
            override val onCardClicked: ((View) -> Unit)?
        ) : CouponsItemState()

        data class Loading(val mode: LoadingMode) : CouponsItemState()

        /**
         * Unlike Available and LoginError, this coupons variant requires a non-null handler.
         */
        data class RequiresLogin(override val onCardClicked: (View) -> Unit) : CouponsItemState()

        /**
         * stateText is a string resource id, not the message text itself.
         */
        data class LoginError(@StringRes val stateText: Int, override val onCardClicked: ((View) -> Unit)?) :
            CouponsItemState()
    }

    // loyalty

    data class OffersItemState(
        val previewOffer1: Pair<ResourcePath, String>?,
        val previewOffer2: Pair<ResourcePath, String>?,
        val numOfNew: Int,
        val numOfMore: Int,
        val onOffersItemClicked: (offerPath: ResourcePath, view: View) -> Unit,
        val impressionCallback: () -> Unit,
        override val onCardClicked: (View) -> Unit,
    ) : ItemState()

    sealed class PointsItemState : ItemState() {

        data class Available(
            val title: String?,
            val totalPoints: String?,
            val memberLevel: String?,
            val recentTransaction: PointsBalanceTransaction?,
            override val onCardClicked: (View) -> Unit
        ) : PointsItemState()

        data class Loading(val mode: LoadingStatus) : PointsItemState()

        data class RequiresLogin(override val onCardClicked: (View) -> Unit) : PointsItemState()

        data class LoginError(@StringRes val stateText: Int, override val onCardClicked: (View) -> Unit) :
            PointsItemState()
    }


    // stores

    sealed class StoresItemState : ItemState() {

        data class RequiresPermission(override val onCardClicked: (View) -> Unit) :
            StoresItemState()

        /**
         * Every store field is nullable, so an Available state can carry partial store
         * information.
         */
        data class Available(
            val storeName: String?,
            val openText: String?,
            val storeLocation: LatLng?,
            val distance: Int?,
            override val onCardClicked: (View) -> Unit
        ) : StoresItemState()
    }

    // notes

    data class NotesItemState(override val onCardClicked: (panel: View) -> Unit) : ItemState()

    // card photos

    data class CardPhotosItemState(
        val frontSideBitmap: Bitmap?,
        val backSideBitmap: Bitmap?,
        val onFrontPicClicked: (View) -> Unit,
        val onBackPicClicked: (View) -> Unit,
        val onCardAreaClicked: (View) -> Unit
    ) : ItemState() {

        // bitmaps are compared by their content hash, click handlers are ignored
        override fun equals(other: Any?): Boolean {
            // Identical instances are equal without hashing either bitmap.
            if (this === other) return true
            // A null argument or one of another class is unequal, which the cast below relies on.
            if (javaClass != other?.javaClass) return false

            other as CardPhotosItemState

            // Two missing bitmaps compare equal, but a missing one and a present one do not.
            if (frontSideBitmap?.bitmapHash() != other.frontSideBitmap?.bitmapHash()) return false
            if (backSideBitmap?.bitmapHash() != other.backSideBitmap?.bitmapHash()) return false

            return true
        }

        override fun hashCode(): Int {
            // This uses the same bitmap hashes as equals, so equal states hash alike. With both
            // bitmaps null the result is 0, and with only a front hash h it is 31 * h.
            var result = frontSideBitmap?.bitmapHash() ?: 0
            result = 31 * result + (backSideBitmap?.bitmapHash() ?: 0)
            return result
        }
    }
}
