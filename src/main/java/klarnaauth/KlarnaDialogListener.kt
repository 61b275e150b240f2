package klarnaauth

import android.content.DialogInterface
import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity

/**
 * Closes the declined dialog of the Klarna login-method change by finishing the activity.
 */
class KlarnaDialogListener(private val activity: ChangeLoginMethodKlarnaActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
