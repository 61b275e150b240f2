/*
 * Builds an online coupon card from one synced coupon offer, fixed at construction, and the synced
 * state that arrives as the mapped input, so each state emission yields a new card for the same
 * offer.
 */
package app.offers2

import app.card.content.CardContent
import app.model.OnlineIxteRen
import app.model.OnlineIxteRenState
import sync.SyncedData

class OnlineCouponMapper(private val source: SyncedData<OnlineIxteRen>)
    : io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.OnlineCoupon> {

    override fun apply(input: SyncedData<*>): CardContent.OnlineCoupon {
        // Throws ClassCastException for data of another non-null type.
        // No stored state yet: start from an empty default state
        val state = (input.data as OnlineIxteRenState?)
            ?: OnlineIxteRenState(
                emptyMap(),
                false
            )

        val offerCoupon = source.data
        // The button must be non-null and must carry text, since it supplies both the button field
        // and useButtonText; otherwise !! throws NullPointerException.
        val button = offerCoupon.button
        // Most content fields are required through !!, but termsAndConditions and showCouponCode
        // are passed through unchecked, as the offer holds them.
        return CardContent.OnlineCoupon(
            resourcePath = source.path,
            title = offerCoupon.title!!,
            issuer = offerCoupon.issuer!!,
            colorScheme = offerCoupon.colorScheme!!,
            validity = offerCoupon.validity!!,
            visibility = offerCoupon.visibility!!,
            placements = offerCoupon.placements!!,
            locationNotifications = offerCoupon.locationNotifications!!,
            analytics = offerCoupon.analytics!!,
            description = offerCoupon.description!!,
            image = offerCoupon.image!!,
            useButtonText = offerCoupon.button!!.text!!,
            button = button!!,
            termsAndConditions = offerCoupon.termsAndConditions,
            showCouponCode = offerCoupon.showCouponCode,
            state = state
        )
    }

}
