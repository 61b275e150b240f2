/*
 * An editable text field that holds an optional LocalDate, shows it as an ISO date string and
 * opens a PickerDialog when clicked. The dialog's result arrives in onDateSet, which, like
 * setDateFromString, goes through setDate, so the stored date, the cleared error and the shown
 * text always change together.
 */
package de.belnoza.common.view.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import datepickerfocus.FocusListener
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class DatePickerView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs),
    DatePickerDialog.OnDateSetListener, PickerDialog.DateSetCallback {

    private var date: LocalDate? = null
    /**
     * Used both to format and to parse, so DEFAULT_DATE shows as "1980-01-01" and only that shape
     * parses back.
     */
    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE.withLocale(Locale.US)

    init {
        onFocusChangeListener = FocusListener(this)
        setOnClickListener { showDatePicker() }
    }

    fun showDatePicker() {
        // With no date set yet, the dialog opens on DEFAULT_DATE.
        val initialDate = date ?: DEFAULT_DATE
        // The dialog side counts months from 0, so March (3) is passed as 2; onDateSet adds the 1
        // back.
        val picker = PickerDialog(
            context,
            this,
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth
        )
        picker.show()
    }

    /**
     * Sets a new DatePickerView's date when date is changed.
     */
    override fun onDateSet(picker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        setDate(LocalDate.of(year, monthOfYear + 1, dayOfMonth))
    }

    fun setDate(date: LocalDate?) {
        this.date = date
        // Any error shown on the field is cleared on every set, including a set to null.
        error = null
        // A null date gives null text, which empties the field.
        setText(getDateString())
    }

    fun setDateFromString(dateString: String?) {
        val date = dateString?.let {
            // An unparsable string such as "01.01.1980" gives null instead of throwing, so the
            // field is cleared.
            try {
                LocalDate.parse(it, formatter)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        setDate(date)
    }

    fun getDateString(): String? = date?.format(formatter)

    companion object {
        private val DEFAULT_DATE = LocalDate.of(1980, 1, 1)
    }
}
