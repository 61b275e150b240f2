package app.offers2

import app.card.content.CardContent
import app.model.ClickoutProductCollectionOffer
import app.model.ClickoutProductCollectionOfferState
import el.w_2
import sync.SyncedData

class CarouselFromStateMapper(private val syncedCarousel: SyncedData<ClickoutProductCollectionOffer>) : Fk.n_2<SyncedData<*>, CardContent.ClickoutProductCollection> {

    override fun apply(syncedState: SyncedData<*>): CardContent.ClickoutProductCollection {
        // Missing state data falls back to a default state, so the collection still appears.
        // Non-null data of another state type throws ClassCastException.
        val carouselState = syncedState.data as ClickoutProductCollectionOfferState? ?: ClickoutProductCollectionOfferState(w_2.a, false)
        val carousel = syncedCarousel.data
        // The nullable flags showSaleBadge and showIssuerLogo become false when absent. All other
        // fields are copied unchanged from the synced offer.
        return CardContent.ClickoutProductCollection(
                resourcePath = syncedCarousel.path,
                title = carousel.title,
                issuer = carousel.issuer,
                colorScheme = carousel.colorScheme,
                validity = carousel.validity,
                visibility = carousel.visibility,
                placements = carousel.placements,
                locationNotifications = carousel.locationNotifications,
                analytics = carousel.analytics,
                showSaleBadge = carousel.showSaleBadge ?: false,
                showIssuerLogo = carousel.showIssuerLogo ?: false,
                products = carousel.products,
                state = carouselState)
    }
}
