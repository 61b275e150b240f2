/*
 * A compound view with three text fields for day, month and year, which reads them into a
 * LocalDate and fills them from a DateFields value. The constructor inflates the layout, binds its
 * views through bind and then attaches watchers to the day and month fields. getDate and setDate
 * work only through the binding that the constructor sets up.
 */
package de.belnoza.pay.ui.signup.userdata.birthday

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import b1.EditTextUtil
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belnoza.belnoza.pay.R
import g00.DayTextWatcher
import g00.MonthTextWatcher
import java.time.LocalDate
import k60.ViewDateInputBinding
import mw.TextWatcherAdapter
import logging.Logger
import app.viewbinding.ViewLookup
import zw.DateFields

class DateInputView @JvmOverloads constructor(
    ctx: Context,
    attributes: AttributeSet?,
    defStyle: Int = -1,
) : ConstraintLayout(ctx, attributes, defStyle) {

    private val binding: ViewDateInputBinding

    init {
        // attachToRoot is false, so the inflated root is returned rather than this view; addView
        // then makes it the only child, and bind searches inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_date_input, this, false)
        addView(view)
        binding = bind(view)
        // binding is assigned before the watchers are attached, because both calls read its
        // fields.
        EditTextUtil.addTextWatcher(binding.dayEditText, TextWatcherAdapter(DayTextWatcher(this)))
        EditTextUtil.addTextWatcher(binding.monthEditText, TextWatcherAdapter(MonthTextWatcher(this)))
    }

    // Looks up every view of the layout and fails with the id of the first one that is missing.
    private fun bind(view: View): ViewDateInputBinding {
        // missingId is advanced before each lookup, so when a lookup returns null the exception
        // names exactly that view. The day and month input layouts are only checked for presence
        // and are not kept.
        var missingId = R.id.day_edit_text
        val dayEditText = ViewLookup.findChildViewById(R.id.day_edit_text, view) as TextInputEditText?
        if (dayEditText != null) {
            missingId = R.id.day_input_layout
            if ((ViewLookup.findChildViewById(R.id.day_input_layout, view) as TextInputLayout?) != null) {
                missingId = R.id.month_edit_text
                val monthEditText = ViewLookup.findChildViewById(R.id.month_edit_text, view) as TextInputEditText?
                if (monthEditText != null) {
                    missingId = R.id.month_input_layout
                    if ((ViewLookup.findChildViewById(R.id.month_input_layout, view) as TextInputLayout?) != null) {
                        missingId = R.id.year_edit_text
                        val yearEditText = ViewLookup.findChildViewById(R.id.year_edit_text, view) as TextInputEditText?
                        if (yearEditText != null) {
                            missingId = R.id.year_input_layout
                            val yearInputLayout =
                                ViewLookup.findChildViewById(R.id.year_input_layout, view) as TextInputLayout?
                            if (yearInputLayout != null) {
                                // This cast fails with ClassCastException if the layout root is
                                // not a ConstraintLayout.
                                view as ConstraintLayout
                                return ViewDateInputBinding(dayEditText, monthEditText, yearEditText, yearInputLayout)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun getDate(): LocalDate? {
        // Any failure yields null. toInt throws on an empty or non-numeric field, and LocalDate.of
        // throws on an impossible date. For example, day 31, month 2, year 2000 gives null, while
        // day 5, month 3, year 1990 gives 1990-03-05.
        return try {
            val day = binding.dayEditText.text.toString().toInt()
            val month = binding.monthEditText.text.toString().toInt()
            val year = binding.yearEditText.text.toString().toInt()
            Logger.log("DateInputView birthday date selected is $year $month $day")
            LocalDate.of(year, month, day)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * A null date leaves all three fields unchanged. Otherwise year, month and day are written in
     * that order, each through setText, so the watchers on day and month see the change.
     */
    fun setDate(date: DateFields?) {
        binding.apply {
            date?.let {
                yearEditText.setText(it.year.toString())
            }
            date?.let {
                monthEditText.setText(it.month.toString())
            }
            date?.let {
                dayEditText.setText(it.day.toString())
            }
        }
    }
}
