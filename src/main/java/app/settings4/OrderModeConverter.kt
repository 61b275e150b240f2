/*
 * Translates the card list order mode to and from its stored preference string, using string
 * resource values so that decode reverses encode.
 */
package app.settings4

import android.content.Context
import app.prefs.Preference
import de.belnoza.belnoza.R

class OrderModeConverter(private val context: Context) : Preference.Converter<CardListMode> {
    /**
     * Null, or text matching none of the three resource values, falls back to NAME instead of
     * failing.
     */
    override fun decode(serialized: String?): CardListMode =
        when (serialized) {
            context.getString(R.string.order_by_name_value) -> CardListMode.NAME
            context.getString(R.string.order_by_frequency_value) -> CardListMode.FREQUENCY
            context.getString(R.string.order_by_last_used_value) -> CardListMode.LAST_USED
            else -> CardListMode.NAME
        }

    /**
     * A new mode must be added here, since this when must cover every value.
     */
    override fun encode(value: CardListMode): String = when (value) {
        CardListMode.NAME -> context.getString(R.string.order_by_name_value)
        CardListMode.FREQUENCY -> context.getString(R.string.order_by_frequency_value)
        CardListMode.LAST_USED -> context.getString(R.string.order_by_last_used_value)
    }
}
