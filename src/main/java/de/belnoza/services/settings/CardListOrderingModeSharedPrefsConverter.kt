/*
 * Converts ordering modes to and from stored text, using values read from string resources through
 * the given Context on every call. The two functions are inverses for the three known modes, and
 * any other stored text reads back as NAME.
 */
package de.belnoza.services.settings

import android.content.Context
import de.belnoza.services.settings.CardListOrderingMode.FREQUENCY
import de.belnoza.services.settings.CardListOrderingMode.LAST_USED
import de.belnoza.services.settings.CardListOrderingMode.NAME
import de.belnoza.belnoza.R
import unnamed.ws

class CardListOrderingModeSharedPrefsConverter(
    private val context: Context
) {
    val preferencesConverter: ws.a<CardListOrderingMode> = object : ws.a<CardListOrderingMode> {
        override fun deserialize(serialized: String): CardListOrderingMode {
            // Matching is against the current resource values, so text saved under an older
            // resource value also falls back to NAME.
            return when (serialized) {
                context.getString(R.string.order_by_name_value) -> NAME
                context.getString(R.string.order_by_frequency_value) -> FREQUENCY
                context.getString(R.string.order_by_last_used_value) -> LAST_USED
                else -> NAME
            }
        }

        override fun serialize(value: CardListOrderingMode): String {
            return when (value) {
                NAME -> context.getString(R.string.order_by_name_value)
                LAST_USED -> context.getString(R.string.order_by_last_used_value)
                FREQUENCY -> context.getString(R.string.order_by_frequency_value)
            }
        }
    }
}
