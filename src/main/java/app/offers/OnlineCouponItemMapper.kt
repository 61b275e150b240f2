/*
 * Builds one Offer.OnlineCoupon from the fixed fields of the constructor's source plus the state
 * passed to apply.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import app.model.OnlineIxteRen
import app.model.OnlineIxteRenState
import app.offer.model.Offer
import app.sync6.SyncedData

class OnlineCouponItemMapper(val source: SyncedData<OnlineIxteRen>) : Function<SyncedData<*>, Offer.OnlineCoupon> {
    override fun apply(t: SyncedData<*>): Offer.OnlineCoupon {
        // A null state falls back to an empty list and false; data of another type throws on the
        // cast.
        val state = t.data as OnlineIxteRenState? ?: OnlineIxteRenState(emptyList(), false)
        val data = source.data
        // The button's text is passed as its own argument and the whole button is passed beside
        // it.
        val button = data.button
        return Offer.OnlineCoupon(source.path, data.title, data.issuer, data.colorScheme, data.validity, data.visibility, data.placements, data.locationNotifications, data.analytics, data.description, data.image, button.text, button, data.termsAndConditions, data.showCouponCode, state)
    }
}
