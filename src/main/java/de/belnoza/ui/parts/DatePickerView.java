/*
 * An edit text that holds a Date and shows it in the default locale's date format; gaining focus
 * or a click opens a RetroDatePickerDialog set to the held date, or to 1 January 1980 when none is
 * held. The chosen day arrives in onDateSet, which builds a Date at midnight of that day and
 * stores it through setDate, the one method that updates both the field and the text.
 */
package de.belnoza.ui.parts;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerView extends AppCompatEditText implements DatePickerDialog.OnDateSetListener, RetroDatePickerDialog.OnDateSetListener {
    /**
     * Default style for the default locale, fixed when the view is created.
     */
    private final DateFormat formatter = DateFormat.getDateInstance();
    private final Context context;

    private Date date = null;

    public DatePickerView(final Context context) {
        super(context);
        this.context = context;
        setAttributes();
    }

    public DatePickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttributes();
    }

    public DatePickerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setAttributes();
    }

    private void setAttributes() {
        // Opening on focus as well as on click means the first tap, which only focuses the field,
        // already shows the dialog; later taps on the focused field go through the click listener.
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Losing focus does nothing.
                if (!hasFocus) {
                    return;
                }
                showDateDialog();
            }
        });
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                showDateDialog();
            }
        });
    }

    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        if (date == null) {
            // Months are zero-based, so 0 is January; only year, month and day are read below, so
            // the current time left in the calendar does not matter.
            calendar.set(1980, 0, 1);
        } else {
            calendar.setTime(date);
        }

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog reports the chosen day back through this view's onDateSet.
        new RetroDatePickerDialog(context, this, year, month, day).show();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
        // Any error shown on the field is cleared whenever a date is set, null included.
        this.setError(null);

        if (date != null) {
            this.setText(formatter.format(date));
        } else {
            // A null date empties the text.
            this.setText(null);
        }
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        final GregorianCalendar calendar = new GregorianCalendar();
        // clear resets the time fields, so the stored Date is midnight of the chosen day in the
        // default time zone rather than carrying the current time.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        setDate(calendar.getTime());
    }

}
