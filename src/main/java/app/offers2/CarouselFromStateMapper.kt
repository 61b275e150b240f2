/*
 * Turns one synced clickout product collection plus each emission of its state document into a
 * CardContent.ClickoutProductCollection; ClickoutCollectionsMapper binds one instance per
 * collection and applies it to that collection's state stream.
 */
package app.offers2

import app.card.content.CardContent
import app.model.ClickoutProductCollectionOffer
import app.model.ClickoutProductCollectionOfferState
import sync.SyncedData

class CarouselFromStateMapper(private val syncedCarousel: SyncedData<ClickoutProductCollectionOffer>) : io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.ClickoutProductCollection> {

    override fun apply(syncedState: SyncedData<*>): CardContent.ClickoutProductCollection {
        // Null state data falls back to a fresh state built from false and an empty map, while
        // non-null data of any other type fails the cast with ClassCastException.
        val carouselState = syncedState.data as ClickoutProductCollectionOfferState? ?: ClickoutProductCollectionOfferState(false, emptyMap())
        val carousel = syncedCarousel.data
        // Every field read with !! throws NullPointerException when absent; only the two badge
        // flags are optional and default to false.
        return CardContent.ClickoutProductCollection(
                resourcePath = syncedCarousel.path,
                title = carousel.title!!,
                issuer = carousel.issuer!!,
                colorScheme = carousel.color_scheme!!,
                validity = carousel.validity!!,
                visibility = carousel.visibility!!,
                placements = carousel.placements!!,
                locationNotifications = carousel.location_notifications!!,
                analytics = carousel.analytics!!,
                showSaleBadge = carousel.show_sale_badge ?: false,
                showIssuerLogo = carousel.show_issuer_logo ?: false,
                products = carousel.products!!,
                state = carouselState)
    }
}
