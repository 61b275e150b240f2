package app.navigation

import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.measurement.L4_2
import de.belnoza.ui.main.InitActivity
import app.measurement.I_2

class WidgetIntentProvider(
    val kind: Int
) : I_2 {

    fun widgetHomeIntent(context: Context) =
            Intent(context, InitActivity::class.java)
                    .putExtra("COMES_FROM_WIDGET", true)

    /**
     * cardPath is stored unchecked under LOYALTY_CARD_PATH.
     */
    fun widgetCardIntent(context: Context, cardPath: String) =
            Intent(context, InitActivity::class.java)
                    .putExtra("LOYALTY_CARD_PATH", cardPath)

    /**
     * Kinds 1 and 2 each pick their own getter; every other value, including 0 and negatives, uses
     * L() converted with toInt.
     */
    override fun zza(): Any? = when (kind) {
        1 -> L4_2.b.get().zza()
        2 -> L4_2.b.get().o()
        else -> L4_2.b.get().L().toInt()
    }
}
