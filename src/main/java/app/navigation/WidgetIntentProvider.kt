/*
 * Builds the two widget launch intents, both opening InitActivity: the home intent is flagged with
 * COMES_FROM_WIDGET, and the card intent carries the card path under LOYALTY_CARD_PATH.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import de.belnoza.ui.main.InitActivity

class WidgetIntentProvider(
    val kind: Int
) {

    fun widgetHomeIntent(context: Context) =
            Intent(context, InitActivity::class.java)
                    .putExtra("COMES_FROM_WIDGET", true)

    fun widgetCardIntent(context: Context, cardPath: String) =
            Intent(context, InitActivity::class.java)
                    .putExtra("LOYALTY_CARD_PATH", cardPath)
}
