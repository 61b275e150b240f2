package app.ui.detail

import android.content.DialogInterface

/**
 * A dialog's cancel button: closes the dialog and does nothing else.
 */
class DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
