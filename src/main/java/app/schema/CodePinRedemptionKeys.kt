/*
 * Moshi options where code is 0, pin is 1 and redemption_link is 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodePinRedemptionKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code", "pin", "redemption_link")
}
