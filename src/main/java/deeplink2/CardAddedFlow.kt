/*
 * Rx mapping step that turns a loyalty card into a Single. It takes the first points state and the
 * first AlreLin state for the card and pairs them. It hands the pair to CardAddedHandler for
 * analytics, then maps it with Md5CheckDigit. The values field must hold the
 * LoyaltyCardDeepLinkProcessor before apply runs.
 */
package deeplink2

import app.alrelin.AlreLinState
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import priderel.LoyaltyCardPlus
import points.PointsState
import app.validation.checkdigit.Md5CheckDigit

class CardAddedFlow : Function<Any, Any> {
    var values: Any? = null
    /**
     * Reads values as a nested map and returns the first float stored under x, then s. It gives
     * NaN if either key is missing or the array is empty.
     */
    fun getFloat(x: Any?, s: String?): Float {
        if (!(values as HashMap<*, *>).containsKey(x)) return Float.NaN
        val inner: HashMap<*, *> = (values as HashMap<*, *>)[x] as HashMap<*, *>
        if (!inner.containsKey(s)) return Float.NaN
        val values1: FloatArray = inner[s] as FloatArray
        return if (values1.size > 0) values1[0] else Float.NaN
    }

    override fun apply(t: Any): Any {
        val card = t as LoyaltyCardPlus
        val processor = values as LoyaltyCardDeepLinkProcessor
        // firstOrError makes the zipped Single fail if either stream completes without emitting.
        return Single.zip(
                processor.pointsAPIService.get().getState(card).firstOrError(),
                processor.alreLinService.get().observeState(card).firstOrError(),
                BiFunction { points: PointsState, coupons: AlreLinState -> Pair(points, coupons) })
                .doOnSuccess(CardAddedHandler(processor, card)).map(Md5CheckDigit(card))
    }
}
