/*
 * Text field that declares itself a date target to the autofill framework. Autofilled dates, given
 * as epoch milliseconds, are turned into text with the card expiry formatter before reaching the
 * base field. Other values are passed through unchanged.
 */
package de.belnoza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import com.google.android.material.textfield.TextInputEditText
import datetime.FUNDING_CARD_EXPIRY_DATE_TIME_FORMATTER
import datetime.dateTimeFromEpochMillis

class ExpiryDateTextInputEditText : TextInputEditText {

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The date autofill constant exists from API 26, so the inlined-API lint warning is
     * suppressed.
     */
    @SuppressLint("InlinedApi")
    override fun getAutofillType(): Int = AUTOFILL_TYPE_DATE

    override fun autofill(value: AutofillValue?) {
        // isDate and dateValue are API 26 members, so the version check must come first.
        val newValue =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && value != null && value.isDate) {
                val formatted = dateTimeFromEpochMillis(value.dateValue)
                    .format(FUNDING_CARD_EXPIRY_DATE_TIME_FORMATTER)
                AutofillValue.forText(formatted)
            } else {
                value
            }
        super.autofill(newValue)
    }
}
