/*
 * Moshi options for four provider fields: id at 0, location_provider_id at 1, logo_url at 2 and
 * name at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LocationProviderKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "id",
            "location_provider_id",
            "logo_url",
            "name",
        )
}
