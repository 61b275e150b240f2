/*
 * Gives an AlertDialog's negative, neutral and positive button text one color, taken from the
 * app's primary color unless another resource is passed.
 */
package de.belnoza.util.design

import android.content.DialogInterface
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import de.belnoza.common.R

fun AlertDialog.colorizeButtons(@ColorRes resourceId: Int = R.color.belnoza_primary) {
    val color = ContextCompat.getColor(context, resourceId)
    // getButton returns null for a button the dialog doesn't have, so the safe calls skip it.
    getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
    getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(color)
    getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
}
