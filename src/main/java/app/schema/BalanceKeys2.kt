/*
 * Moshi options that match available_balance as index 0 and blocked_balance as index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BalanceKeys2 : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("available_balance", "blocked_balance")
}
