/*
 * Models what the offer detail screen shows as a sealed hierarchy in which every state carries a
 * common state and an optional related page. The DisplayPageItem subtypes hold the content for one
 * kind of offer: a single flyer, coupon or online coupon page, a list of leaflet or carousel
 * pages, or a collection of clickout elements. They also carry callbacks for when pages are
 * displayed or closed. EmptyOfferDetailState is a placeholder built from defaults. OpenDeepLink
 * carries a link URL with an optional custom tabs session, coupon code and primary color.
 */
package de.belnoza.belnoza.feature.offers.ui

import app.base.UiState
import feature.offers.carousel.CarouselPageState
import couponpage.CouponPageState
import flyer.FlyerPageState
import app.imagery.ArgedString
import leaflet.LeafletPageState
import app.model.OfferImage
import app.model.OfferIssuer
import app.model.OfferProductBrand
import app.offers.detail.OfferDetailCommonState as CommonState
import offers.ui.OnlineCouponPageState
import related.offers.NordaLioPageState

sealed class OfferDetailState : UiState() {

    abstract val commonState: CommonState
    abstract val relatedPage: NordaLioPageState?

    sealed class DisplayPageItem : OfferDetailState() {

        data class DisplayFlyer(
            val title: String,
            val page: FlyerPageState,
            override val commonState: CommonState
        ) : DisplayPageItem() {

            /**
             * Single-page kinds always report no related page, so only the leaflet, carousel and
             * clickout kinds can carry one.
             */
            override val relatedPage: NordaLioPageState?
                get() = null
        }

        data class DisplayOnlineCoupon(
            val title: String,
            val page: OnlineCouponPageState,
            override val commonState: CommonState
        ) : DisplayPageItem() {

            override val relatedPage: NordaLioPageState?
                get() = null
        }

        data class DisplayCoupon(
            val title: String,
            val page: CouponPageState,
            override val commonState: CommonState
        ) : DisplayPageItem() {

            override val relatedPage: NordaLioPageState?
                get() = null
        }

        data class DisplayLeafletPages(
            val title: String,
            val pages: List<LeafletPageState>,
            val onPageDisplayed: ((pageNumber: Int) -> Unit)?,
            val onPageClosed: (pageNumber: Int, duration: Long) -> Unit,
            override val relatedPage: NordaLioPageState?,
            override val commonState: CommonState
        ) : DisplayPageItem()

        data class DisplayClickoutCollection(
            val collectionElements: kotlinx.collections.immutable.ImmutableList<CollectionElement>,
            val onCollectionClosed: (duration: Long) -> Unit,
            override val relatedPage: NordaLioPageState? = null,
            override val commonState: CommonState
        ) : DisplayPageItem() {

            sealed class CollectionElement {

                /**
                 * Every element, whether header or item, exposes an impression callback, and a
                 * Header defaults it to a no-op.
                 */
                abstract val onImpress: () -> Unit

                data class Header(
                    val collectionTitle: String,
                    val collectionIssuer: OfferIssuer?,
                    override val onImpress: () -> Unit = {}
                ) : CollectionElement()

                /**
                 * CollectionItem is a plain class rather than a data class, so two items compare
                 * by identity and not by field values.
                 */
                class CollectionItem(
                    val issuer: OfferImage,
                    val title: String,
                    val offerDetails: OfferProductBrand,
                    val subtitle: String,
                    val imageSource: ArgedString,
                    val ctaLabel: String,
                    val ctaUrl: String,
                    val highlighted: Boolean,
                    val onClick: () -> Unit,
                    override val onImpress: () -> Unit
                ) : CollectionElement()
            }
        }

        data class DisplayCarouselPages(
            val title: String,
            val pages: List<CarouselPageState>,
            val onPageDisplayed: ((Int) -> Unit)?,
            val onPageClosed: (Int, Long) -> Unit,
            override val relatedPage: NordaLioPageState?,
            override val commonState: CommonState,
        ) : DisplayPageItem()
    }

    class EmptyOfferDetailState : OfferDetailState() {

        companion object {

            /**
             * EMPTY is one shared instance, and because this class is not a data class, equality
             * with it is by reference.
             */
            val EMPTY = EmptyOfferDetailState()

            val DEFAULT_COMMON_STATE = CommonState()
        }

        override val commonState: CommonState
            get() = DEFAULT_COMMON_STATE

        override val relatedPage: NordaLioPageState?
            get() = null
    }

    data class OpenDeepLink(
        val deepLinkUrl: String,
        val session: androidx.browser.customtabs.CustomTabsSession?,
        val couponCode: String?,
        val primaryColor: Int?
    ) : OfferDetailState() {
        /**
         * Unlike the empty state, which reuses one shared default, each OpenDeepLink builds its
         * own CommonState when it is created.
         */
        override val commonState = CommonState()

        override val relatedPage: NordaLioPageState?
            get() = null
    }
}
