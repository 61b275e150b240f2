/*
 * Models an offer as a closed set of seven read-only variants that share nine common properties
 * and each add their own content fields plus a state object of a type specific to that variant.
 * Each subclass overrides the nine shared properties in its own constructor and passes the same
 * values up to the sealed parent, so code holding a plain Offer can read those fields without a
 * type check. The isActive property is the only behavior. It picks the variant with an exhaustive
 * when and reads opened from that variant's state. Adding a variant means adding a branch there,
 * or the when no longer compiles.
 */
package app.offer.model

import app.model.RenroNiaPage
import app.model.RenroNiaState
import app.model.ClickoutProduct
import app.model.ClickoutProductCollectionOfferState
import app.model.ColorScheme
import app.model.IxteRenCode
import app.model.IxteRenState
import app.model.DeeplinkOfferState
import app.model.FlyerOfferButton
import app.model.FlyerOfferState
import app.model.LeafletOfferPage
import app.model.LeafletOfferState
import app.model.OfferAnalytics
import app.model.OfferBrowserParameters
import app.model.OfferImage
import app.model.OfferIssuer
import app.model.OfferLocationNotification
import app.model.OfferPlacement
import app.model.OfferTimeInterval
import app.model.OnlineIxteRenButton
import app.model.OnlineIxteRenState
import de.belnoza.syncclient.path.ResourcePath

/**
 * The shared properties are open so each data subclass can redeclare them as its own constructor
 * properties. That places them in every subclass's generated equals, hashCode, toString and copy.
 * Because the values are also passed to this constructor, the parent and the override receive the
 * same references when an instance is built.
 */
sealed class Offer(
    open val resourcePath: ResourcePath,
    open val title: String,
    open val issuer: OfferIssuer,
    open val colorScheme: ColorScheme,
    open val validity: OfferTimeInterval,
    open val visibility: OfferTimeInterval,
    open val placements: List<OfferPlacement>,
    open val locationNotifications: List<OfferLocationNotification>,
    open val analytics: OfferAnalytics
) {

    /**
     * Adds an ordered list of RenroNiaPage and a RenroNiaState. Nothing here rejects an empty page
     * list. Equality compares the pages list element by element, together with the nine shared
     * fields.
     */
    data class Carousel(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val pages: List<RenroNiaPage>,
        val state: RenroNiaState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * Adds a product list and two display flags. Nothing here checks the flags against the
     * products or the issuer: showSaleBadge can be true with an empty list, and the flags are
     * simply carried as given.
     */
    data class ClickoutProductCollection(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val products: List<ClickoutProduct>,
        val showIssuerLogo: Boolean,
        val showSaleBadge: Boolean,
        val state: ClickoutProductCollectionOfferState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * Only description and image are required beyond the shared fields. Code, terms and
     * revealButtonText are nullable, so anything rendering this variant has to handle each one
     * being absent on its own.
     */
    data class Coupon(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val description: String,
        val termsAndConditions: String?,
        val image: OfferImage,
        val code: IxteRenCode?,
        val revealButtonText: String?,
        val state: IxteRenState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * The target is held as a plain String and is not parsed or checked in this class, so a
     * malformed value is only noticed by whatever opens it. browserParameters may be null.
     */
    data class Deeplink(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val url: String,
        val browserParameters: OfferBrowserParameters?,
        val state: DeeplinkOfferState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * The button is optional, so a flyer may consist of only description and image.
     */
    data class Flyer(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val description: String,
        val image: OfferImage,
        val button: FlyerOfferButton?,
        val state: FlyerOfferState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * Pages use LeafletOfferPage rather than the RenroNiaPage list used by Carousel, so the
     * compiler keeps the two page lists from being swapped.
     */
    data class Leaflet(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val pages: List<LeafletOfferPage>,
        val state: LeafletOfferState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * Unlike Coupon, the button and its text are both required here. showCouponCode is a separate
     * flag and does not depend on any nullable code field.
     */
    data class OnlineCoupon(
        override val resourcePath: ResourcePath,
        override val title: String,
        override val issuer: OfferIssuer,
        override val colorScheme: ColorScheme,
        override val validity: OfferTimeInterval,
        override val visibility: OfferTimeInterval,
        override val placements: List<OfferPlacement>,
        override val locationNotifications: List<OfferLocationNotification>,
        override val analytics: OfferAnalytics,
        val description: String,
        val image: OfferImage,
        val useButtonText: String,
        val button: OnlineIxteRenButton,
        val termsAndConditions: String?,
        val showCouponCode: Boolean,
        val state: OnlineIxteRenState
    ) : Offer(
        resourcePath = resourcePath,
        title = title,
        issuer = issuer,
        colorScheme = colorScheme,
        validity = validity,
        visibility = visibility,
        placements = placements,
        locationNotifications = locationNotifications,
        analytics = analytics
    )

    /**
     * Computed on every read, not stored. Each branch looks the same, but the smart cast gives
     * each one a different state type, so the branches cannot be merged. For example, a Flyer
     * whose FlyerOfferState has opened = true yields true. The validity and visibility intervals
     * are never consulted, so an offer past its validity still reports its opened flag.
     */
    val isActive: Boolean
        get() = when (this) {
            is Carousel -> state.opened
            is ClickoutProductCollection -> state.opened
            is Coupon -> state.opened
            is Deeplink -> state.opened
            is Flyer -> state.opened
            is Leaflet -> state.opened
            is OnlineCoupon -> state.opened
        }

}
