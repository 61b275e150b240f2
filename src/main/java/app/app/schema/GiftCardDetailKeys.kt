package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys in alphabetical order; invoke calls keys(...) on each use.
 */
object GiftCardDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("details", "gift_card_reference", "message", "state")
}
