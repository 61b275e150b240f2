/*
 * Maps ordering modes to and from texts looked up in the app's string resources through the given
 * Context, so stored values depend on those resource texts.
 */
package app.settings2

import android.content.Context
import D4.d_2

/** Converts [CardListOrderingMode] to and from the string resource values kept in preferences. */
class OrderModeConverter(
    private val context: Context,
) : d_2.a_2<CardListOrderingMode> {
    /**
     * Compares the stored string with each resource text in turn, and any string that matches none
     * of them maps to NAME.
     */
    override fun b(string: String): CardListOrderingMode = when (string) {
        context.getString(2131887173) -> CardListOrderingMode.NAME
        context.getString(2131887169) -> CardListOrderingMode.FREQUENCY
        context.getString(2131887171) -> CardListOrderingMode.LAST_USED
        else -> CardListOrderingMode.NAME
    }

    /**
     * Covers all three modes with the same resource ids as b, so a value written by a reads back
     * through b as the same mode.
     */
    override fun a(value: CardListOrderingMode): String = when (value) {
        CardListOrderingMode.NAME -> context.getString(2131887173)
        CardListOrderingMode.FREQUENCY -> context.getString(2131887169)
        CardListOrderingMode.LAST_USED -> context.getString(2131887171)
    }
}
