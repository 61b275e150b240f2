package settings.advanced

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.account.recovery.DialogChoiceListener
import app.net.CardListModeLabels
import app.settings4.CardListMode
import de.belnoza.belnoza.R

/**
 * Shows an AlertDialog with a list of card list modes from which one can be selected.
 */
fun showCardListOrderingDialog(
    activity: Activity,
    currentCardListOrderingMode: CardListMode,
    listener: (CardListMode) -> Unit
) {
    val cardListModes = CardListMode.values()

    // Falls back to the first entry when the current mode is not in the list
    val currentCardListOrderingModeId = cardListModes.indexOfFirst { it == currentCardListOrderingMode }.coerceAtLeast(0)

    // Labels are built in the same order as cardListModes, so a checked index maps back to the
    // same enum entry.
    val items = cardListModes.map { activity.getString(CardListModeLabels.labelRes(it)) }.toTypedArray()

    AlertDialog.Builder(activity).apply {
        setTitle(R.string.order_cards_label)
        // Cancel only dismisses the dialog; listener is not called.
        setNegativeButton(android.R.string.cancel, null)
        setSingleChoiceItems(items, currentCardListOrderingModeId, DialogChoiceListener(1, listener))
        show()
    }
}
