/*
 * Returns fresh Moshi JsonReader.Options over five dialog field names, indexed by list position
 * from accept_button_title at 0 to title at 4.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object DialogKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "accept_button_title",
        "dismiss_button_title",
        "illustration",
        "message",
        "title"
    )
}
