package app.offers2

import app.card.content.CardContent
import app.functions.ThrowingFunction
import app.model.OnlineIxteRen
import app.model.OnlineIxteRenState
import el.w_2
import sync.SyncedData

/**
 * Builds an OnlineCoupon card from one coupon's synced data and its separately observed state.
 */
class OnlineCouponMapper(private val source: SyncedData<OnlineIxteRen>)
    : ThrowingFunction<Any, Any> {

    override fun apply(input: Any): Any {
        // Throws ClassCastException for non-SyncedData input or for data of another non-null type.
        input as SyncedData<*>
        // No stored state yet: start from an empty default state
        val state = (input.data as OnlineIxteRenState?)
            ?: OnlineIxteRenState(
                w_2.a,
                false
            )

        // All offer fields come from source; only state comes from the observed input.
        val offerCoupon = source.data
        val button = offerCoupon.button
        // The card gets the whole button and also its text as buttonText.
        return CardContent.OnlineCoupon(
            id = source.path,
            title = offerCoupon.title,
            issuer = offerCoupon.issuer,
            colorScheme = offerCoupon.colorScheme,
            validity = offerCoupon.validity,
            visibility = offerCoupon.visibility,
            placements = offerCoupon.placements,
            locationNotifications = offerCoupon.locationNotifications,
            analytics = offerCoupon.analytics,
            description = offerCoupon.description,
            image = offerCoupon.image,
            buttonText = offerCoupon.button.text,
            button = button,
            termsAndConditions = offerCoupon.termsAndConditions,
            showCouponCode = offerCoupon.showCouponCode,
            state = state
        )
    }

}
