/*
 * Shows a single-choice alert dialog that lists every card-list ordering mode by its localized
 * label, with the current mode checked, and hands the tapped mode to a callback.
 */
package account.settings.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.settings2.CardListOrderingMode
import de.belnoza.belnoza.R
import de.belnoza.services.settings.stringKey

object CardOrderingDialog {

    fun show(activity: Activity, currentCardListOrderingMode: CardListOrderingMode, onSelected: (CardListOrderingMode) ->Unit){
        val values = enumValues<CardListOrderingMode>()
        val currentIndex = values.indexOf(currentCardListOrderingMode)
        // Labels and values share the enum declaration order, so the checked index and each tapped
        // position map back through values. Each tap calls onSelected, and the only button is
        // cancel, with a null listener.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_card_ordering_choose_title)
            .setSingleChoiceItems(
                    values.map { activity.getString(it.stringKey) }.toTypedArray(),
                    currentIndex
                ) { _, which ->
                    onSelected.invoke(values[which])
                }
            .setNegativeButton(
                android.R.string.cancel,
                null
            )
            .show()
    }

}
