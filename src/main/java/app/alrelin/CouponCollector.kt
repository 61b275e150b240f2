package app.alrelin

import io.reactivex.rxjava3.functions.Function

object CouponCollector :
    Function<Array<Any>, List<AlreLin>> {
    /**
     * Drops any element that is not a AlreLin and keeps the input order.
     */
    override fun apply(t: Array<Any>): List<AlreLin> {
        return t
            .filterIsInstance<AlreLin>()
    }
}
