/*
 * Models the displayable content of an offer as a sealed hierarchy with seven data class variants,
 * one per offer kind. Each variant repeats the nine shared abstract properties as constructor
 * overrides, then adds its own fields and a per-kind state object. Callers read the shared fields
 * directly and use a when on the subtype for everything else. isActive is the only member the base
 * class computes itself, by dispatching to each variant's state. Because the variants are data
 * classes, their generated equals and copy cover all constructor fields, state included.
 */
package app.card.content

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
import app.model.RenroNiaPage
import app.model.OfferPlacement
import app.model.OfferTimeInterval
import app.model.OnlineIxteRenButton
import app.model.OnlineIxteRenState
import app.model.RenroNiaState
import de.belnoza.syncclient.path.ResourcePath

/**
 * The display information of an offer, one subclass per offer type.
 */
sealed class CardContent {
    /**
     * Each variant supplies these nine shared values through its primary constructor, so they take
     * part in that variant's generated equals, hashCode and copy.
     */
    abstract val resourcePath: ResourcePath
    abstract val title: String
    abstract val issuer: OfferIssuer
    abstract val colorScheme: ColorScheme
    /**
     * Validity and visibility are two independent intervals of the same type, and nothing here
     * ties one to the other or checks their order.
     */
    abstract val validity: OfferTimeInterval
    abstract val visibility: OfferTimeInterval
    /**
     * The shared code places no size rule on placements or locationNotifications, so either list
     * may be empty.
     */
    abstract val placements: List<OfferPlacement>
    abstract val locationNotifications: List<OfferLocationNotification>
    abstract val analytics: OfferAnalytics

    /**
     * Derived on every read rather than stored, and declared outside any constructor, so it is
     * never a separate input to equals or copy and follows state alone. The when has no else
     * branch, so adding a subclass breaks compilation until it gets a branch here. The local self
     * lets each branch smart-cast to reach a state property whose type differs per variant. For
     * example, a Coupon whose IxteRenState reports opened = true yields true.
     */
    val isActive: Boolean
        get() = when (val self = this) {
            is Flyer -> self.state.opened
            is Coupon -> self.state.opened
            is OnlineCoupon -> self.state.opened
            is ClickoutProductCollection -> self.state.opened
            is Leaflet -> self.state.opened
            is Carousel -> self.state.opened
            is Deeplink -> self.state.opened
        }

    /** info about a carousel offer */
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
        val state: RenroNiaState,
    ) : CardContent()

    /** info about a clickout product collection offer */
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
        val state: ClickoutProductCollectionOfferState,
    ) : CardContent()

    /** info about a coupon offer */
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
        val state: IxteRenState,
    ) : CardContent()

    /**
     * Deeplink variant: it carries a target url as a plain String with no validation in this
     * class, a browserParameters value that may be null, and a DeeplinkOfferState that feeds
     * isActive.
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
        val state: DeeplinkOfferState,
    ) : CardContent()

    /** info about a flyer offer */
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
        val state: FlyerOfferState,
    ) : CardContent()

    /** info about a leaflet offer */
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
        val state: LeafletOfferState,
    ) : CardContent()

    /**
     * OnlineCoupon variant: unlike Coupon, its button and useButtonText are non-null. Whether to
     * show the code is an explicit showCouponCode flag rather than something inferred from a
     * nullable code field. Its OnlineIxteRenState feeds isActive.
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
        val state: OnlineIxteRenState,
    ) : CardContent()
}
