package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-key option set for "online_coupon_code", built anew by each invoke.
 */
object CouponCodeKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("online_coupon_code")
}
