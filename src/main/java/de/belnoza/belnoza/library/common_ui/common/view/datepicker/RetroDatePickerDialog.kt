/*
 * An AlertDialog that shows a DatePicker from a custom layout and reports the picked date only
 * when OK is pressed. Both buttons are routed to this class's onClick. Cancel cancels the dialog,
 * and OK passes the picker's year, 0-based month and day to the listener. Date changes made while
 * the dialog is open are ignored until it is confirmed.
 */
package de.belnoza.belnoza.library.common_ui.common.view.datepicker

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.DatePicker
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import de.belnoza.belnoza.R

/*
* Date picker dialog built from a custom layout.
* */
class RetroDatePickerDialog(
    context: Context,
    private val dateSetListener: DateSetListener?,
    year: Int,
    month: Int,
    dayOfMonth: Int
) : AlertDialog(context, themeResourceId(context)),
    DialogInterface.OnClickListener,
    DatePicker.OnDateChangedListener {

    private val datePicker: DatePicker

    private companion object {
        @StyleRes
        fun themeResourceId(context: Context): Int {
            // From API 24 a theme id of 0 lets AlertDialog resolve its default dialog theme. Below
            // that, the context theme's datePickerDialogTheme is used, which is also 0 if the
            // attribute does not resolve.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                0
            } else {
                val value = TypedValue()
                context.theme.resolveAttribute(android.R.attr.datePickerDialogTheme, value, true)
                value.resourceId
            }
        }
    }

    init {
        val view = View.inflate(context, R.layout.retro_date_picker_dialog, null).apply {
            setView(this)
        }

        // Neither button gets its own handler; both call onClick with their button constant as
        // `which`.
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(android.R.string.ok), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(android.R.string.cancel), this)

        // The !! makes a layout without the datePicker id fail here with a NullPointerException.
        datePicker = view.findViewById<DatePicker>(R.id.datePicker)!!
        // The month passed in must already be 0-based, as DatePicker expects; registering this as
        // change listener has no effect because onDateChanged does nothing.
        datePicker.init(year, month, dayOfMonth, this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                cancel()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                // With a null listener, pressing OK reports nothing.
                dateSetListener?.let {
                    datePicker.run {
                        // Commit pending input before reading the values
                        clearFocus()
                        it.onDateSet(this, year, month, dayOfMonth)
                    }
                }
            }
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Nothing to do until the dialog is confirmed
    }

    /**
     * The month is 0-based, as DatePicker reports it, so callers must add 1 for java.time.
     */
    interface DateSetListener {
        fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int)
    }
}
