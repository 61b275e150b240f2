/*
 * An edit text that stores a LocalDate and shows it as ISO text such as 2020-03-05. Clicking it
 * opens a RetroDatePickerDialog, seeded with the selected date or with DEFAULT_DATE. The dialog's
 * callback, like external callers, goes through setDate, which clears any error and rewrites the
 * text.
 */
package de.belnoza.belnoza.library.common_ui.common.view.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import ui.datepicker.DatePickerFocusListener
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class DatePickerView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs),
    DatePickerDialog.OnDateSetListener,
    RetroDatePickerDialog.DateSetListener {

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE.withLocale(Locale.US)

    var selectedDate: LocalDate? = null

    init {
        onFocusChangeListener = DatePickerFocusListener(this)
        setOnClickListener { showPicker() }
    }

    fun showPicker() {
        val date = selectedDate ?: DEFAULT_DATE
        RetroDatePickerDialog(
            context,
            this,
            date.year,
            date.monthValue - 1,
            date.dayOfMonth
        ).show()
    }

    fun getDateString() = selectedDate?.format(formatter)

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        setDate(LocalDate.of(year, month + 1, dayOfMonth))
    }

    fun setDate(date: LocalDate?) {
        selectedDate = date
        // Any validation error shown on the field is cleared whenever the date changes, including
        // when it is set to null.
        super.setError(null)
        super.setText(getDateString())
    }

    /**
     * Null or unparseable input, such as "05/03/2020", clears the date and empties the text rather
     * than throwing.
     */
    fun setDateFromString(date: String?) {
        val localDate: LocalDate? = try {
            date?.let { LocalDate.parse(it, formatter) }
        } catch (e: DateTimeParseException) {
            null
        }
        setDate(localDate)
    }

    companion object {

        @JvmField
        val DEFAULT_DATE: LocalDate = LocalDate.of(1980, 1, 1)
    }
}
