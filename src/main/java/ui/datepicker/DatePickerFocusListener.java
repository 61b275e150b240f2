/*
 * Focus listener that opens a DatePickerView's picker when the watched view gains focus and does
 * nothing when focus is lost.
 */
package ui.datepicker;

import android.view.View;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import java.time.LocalDate;


public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public final DatePickerView picker;

    public DatePickerFocusListener(DatePickerView datePickerView) {
        this.picker = datePickerView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LocalDate localDate;
        localDate = DatePickerView.DEFAULT_DATE;
        DatePickerView picker = this.picker;
        // A null picker is reported as "this$0" to Kotlin's
        // throwUninitializedPropertyAccessException, which throws before hasFocus is looked at.
        if (picker == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("this$0");
            throw null;
        }
        if (hasFocus) {
            picker.showPicker();
        }
    }
}
