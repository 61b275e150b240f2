/*
 * One-name Moshi options that match online_coupon_code at index 0 and anything else at -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CouponCodeKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("online_coupon_code")
}
