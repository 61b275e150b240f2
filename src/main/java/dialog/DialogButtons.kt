package dialog

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Tints the text of the dialog's buttons with the given colour resource. Call after show(), when
 * the buttons exist.
 */
fun AlertDialog.setButtonColor(@ColorRes colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
        .forEach { getButton(it)?.setTextColor(color) }
}
