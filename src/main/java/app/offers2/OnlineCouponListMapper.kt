/*
 * Turns synced online coupon offers into one stream of coupon cards: for each offer, the "state"
 * resource under its collection path is loaded from the converter's sync store and paired with
 * that offer by OnlineCouponMapper, then combineAll merges the per-offer streams.
 */
package app.offers2

import app.card.content.CardContent
import app.model.OnlineIxteRen
import app.sync.resources.SyncResources
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import streams.combineAll
import sync.SyncedData

class OnlineCouponListMapper(private val converter: OfferServiceImpl) : Function<List<SyncedData<OnlineIxteRen>>, Flowable<List<CardContent.OnlineCoupon>>> {

    override fun apply(input: List<SyncedData<OnlineIxteRen>>): Flowable<List<CardContent.OnlineCoupon>> {
        return input
            .map {
                converter.syncStore.load(it.path.toCollectionPath().resource("state"), SyncResources.ONLINE_COUPONS_STATES)
                    .map(OnlineCouponMapper(it))
            }
            .combineAll()
    }
}
