/*
 * Shows a delete confirmation dialog for the detail activity that back or outside taps cannot
 * dismiss. The positive button hands off to the shared DialogClickListener, and the negative
 * button goes to a cancel listener.
 */
package de.belnoza.ui.giftcards.detail

import androidx.appcompat.app.AlertDialog
import assetpack.tintDialogButtons
import de.belnoza.belnoza.R
import app.account.recovery.DialogClickListener
import giftcards.CancelDialogClickListener

class DeleteConfirmDialogAction(val activity: GiftCardDetailActivity) : () -> Unit {
    override fun invoke() {
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
            .setTitle(R.string.gift_card_delete_title)
            .setMessage(R.string.gift_card_delete_description)
            .setCancelable(false)
            .setPositiveButton(
                activity.getString(R.string.gift_card_delete),
                // 2 selects which action the shared listener runs
                DialogClickListener(2, activity)
            )
            .setNegativeButton(
                activity.getString(R.string.gift_card_cancel),
                CancelDialogClickListener()
            )
        val dialog = alertBuilder.show()
        // Tints the buttons of the dialog returned by show(), not the builder, so the tinting
        // applies to the dialog that is actually displayed.
        tintDialogButtons(dialog, R.color.color_primary)
    }
}
