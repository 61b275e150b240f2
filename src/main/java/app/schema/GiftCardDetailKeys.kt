/*
 * Moshi options with details at 0, gift_card_reference at 1, message at 2 and state at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object GiftCardDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("details", "gift_card_reference", "message", "state")
}
