/*
 * Shows an inflated DatePicker with OK and Cancel buttons and hands the chosen date to an
 * OnDateSetListener only when OK is pressed. The constructor picks a theme through
 * resolveDialogTheme, inflates the layout, wires both buttons to this class's onClick and starts
 * the picker at the given date.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.c;

import de.belnoza.belnoza.R;

public class RetroDatePickerDialog extends c implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private OnDateSetListener listener;


    public RetroDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, resolveDialogTheme(context));

        this.listener = listener;

        final Context themeContext = getContext();
        final LayoutInflater inflater = LayoutInflater.from(themeContext);
        final View view = inflater.inflate(R.layout.retro_date_picker_dialog, null);
        setView(view);

        setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);

        this.datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        // The month is zero-based, as DatePicker expects, matching the 0-11 month reported later.
        this.datePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the two buttons set in the constructor are handled; any other value is ignored.
        switch (which) {
            case BUTTON_POSITIVE:
                if (this.listener != null) {
                    // Clearing focus first ends any text edit still open in the picker's fields,
                    // so the values read next include it.
                    datePicker.clearFocus();
                    this.listener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Stub
    }

    static int resolveDialogTheme(Context context) {
        // From API 21 through 23 the theme named by the context's datePickerDialogTheme attribute
        // is used; on other versions, or if the attribute does not resolve, 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true);
            return outValue.resourceId;
        } else {
            return 0;
        }
    }

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {

        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param month       The month that was set (0-11).
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

}
