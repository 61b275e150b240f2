/*
 * Moshi options matching month as 0 and year as 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object MonthYearKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("month", "year")
}
