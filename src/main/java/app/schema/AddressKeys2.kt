/*
 * Builds Moshi JsonReader.Options for address, address_string and location, so selectName yields
 * 0, 1, 2 or -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AddressKeys2 : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "address",
        "address_string",
        "location"
    )
}
