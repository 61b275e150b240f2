/*
 * Builds an Offer.Coupon for each state emission. Path and content fields come from the coupon
 * fixed at construction, and the state comes from the emission.
 */
package app.offers

import app.offer.model.Offer
import app.schema.CouponData
import app.schema.CouponState
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function

class CouponMapper(val syncedCoupon: SyncedData<CouponData>) : Function<SyncedData<CouponState?>, Offer.Coupon> {
    override fun apply(t: SyncedData<CouponState?>): Offer.Coupon {
        // A null state becomes CouponState(false, false, empty list), so a coupon with no saved
        // state still maps.
        val state = t.data ?: CouponState(false, false, listOf())
        with(syncedCoupon) {
            // The arguments are positional and must follow the constructor's parameter order.
            return Offer.Coupon(
                path,
                data.title,
                data.description,
                data.content,
                data.validFrom,
                data.validUntil,
                data.images,
                data.header,
                data.analytics,
                data.code,
                data.redemptionUrl,
                data.discount,
                data.barcodeFormat,
                data.terms,
                state
            )
        }
    }
}
