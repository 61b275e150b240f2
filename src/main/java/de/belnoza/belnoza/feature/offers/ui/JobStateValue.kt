/*
 * Models every state of an offer detail screen as one closed hierarchy: nothing to show, a link to
 * open, or one of several offer page kinds. Each state carries an OfferDetailCommonState and an
 * optional related NordaLio page. The page states also carry callbacks for the UI to invoke, such
 * as when a page is shown or closed, or when a collection element is impressed.
 */
package de.belnoza.belnoza.feature.offers.ui

import app.asset.LocalizedText
import offers.carousel.CarouselPageState
import app.offers3.CouponPageState
import flyer.ui.FlyerPageState
import app.offers.leaflet.LeafletPageState
import app.model.OfferImage
import app.model.OfferIssuer
import app.model.OfferProductBrand
import ui.mvi.UiState
import app.offers.detail.OfferDetailCommonState
import app.coupon.OnlineCouponPageState
import nordalio.NordaLioPageState

internal sealed class JobStateValue : UiState() {
    /**
     * Every variant must supply both values. Only the carousel, leaflet and clickout collection
     * variants let a caller pass a non-null related page; the rest fix it to null.
     */
    abstract val commonState: OfferDetailCommonState
    abstract val relatedPage: NordaLioPageState?

    object Empty : JobStateValue() {
        // Builds the common state from its defaults instead of taking one from a caller.
        // OpenDeepLink does the same.
        override val commonState = OfferDetailCommonState()
        override val relatedPage = null
    }

    /**
     * Holds everything needed to open the link: an optional custom tabs session, coupon code and
     * colour. Nullable fields are left unset when absent.
     */
    data class OpenDeepLink(
        val deepLinkUrl: String,
        val session: androidx.browser.customtabs.CustomTabsSession?,
        val couponCode: String?,
        val primaryColor: Int?
    ) : JobStateValue() {
        override val commonState = OfferDetailCommonState()
        override val relatedPage: NordaLioPageState? = null
    }

    sealed class OfferPage : JobStateValue() {
        data class DisplayOnlineCoupon(
            val title: String,
            val page: OnlineCouponPageState,
            override val commonState: OfferDetailCommonState
        ) : OfferPage() {
            override val relatedPage: NordaLioPageState? = null
        }

        data class DisplayCoupon(
            val title: String,
            val page: CouponPageState,
            override val commonState: OfferDetailCommonState
        ) : OfferPage() {
            override val relatedPage: NordaLioPageState? = null
        }

        data class DisplayFlyer(
            val title: String,
            val page: FlyerPageState,
            override val commonState: OfferDetailCommonState
        ) : OfferPage() {
            override val relatedPage: NordaLioPageState? = null
        }

        /**
         * These data classes hold lambdas, so equals compares the function references. Two states
         * built with fresh lambdas are unequal even when their pages match.
         */
        data class DisplayCarouselPages(
            val title: String,
            val pages: List<CarouselPageState>,
            val onPageDisplayed: ((Int) -> Unit)?,
            val onPageClosed: (Int, Long) -> Unit,
            override val relatedPage: NordaLioPageState?,
            override val commonState: OfferDetailCommonState
        ) : OfferPage()

        data class DisplayLeafletPages(
            val title: String,
            val pages: List<LeafletPageState>,
            val onPageDisplayed: ((Int) -> Unit)?,
            val onPageClosed: (Int, Long) -> Unit,
            override val relatedPage: NordaLioPageState?,
            override val commonState: OfferDetailCommonState
        ) : OfferPage()

        data class DisplayClickoutCollection(
            val collectionElements: kotlinx.collections.immutable.ImmutableList<DisplayClickoutCollection.OfferCollectionElement>,
            val onCollectionClosed: (Long) -> Unit,
            override val relatedPage: NordaLioPageState? = null,
            override val commonState: OfferDetailCommonState
        ) : OfferPage() {

            sealed class OfferCollectionElement {
                /**
                 * This is a plain class rather than a data class, so equality and hashing are by
                 * identity, not by field values.
                 */
                class OfferProduct(
                    val image: OfferImage,
                    val title: String?,
                    val brand: OfferProductBrand?,
                    val subtitle: String?,
                    val price: LocalizedText?,
                    val label: String?,
                    val badge: String?,
                    val visible: Boolean,
                    val onClick: () -> Unit,
                    override val onImpress: () -> Unit
                ) : OfferCollectionElement()

                data class Header(
                    val collectionTitle: String,
                    val collectionIssuer: OfferIssuer?,
                    override val onImpress: () -> Unit = {}
                ) : OfferCollectionElement()

                /**
                 * Declared on the base type, so a list can fire impressions for any element
                 * without checking its type.
                 */
                abstract val onImpress: () -> Unit
            }
        }
    }
}
