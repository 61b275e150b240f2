/*
 * Lets autofill services fill this expiry field with a date. It reports the date autofill type,
 * and before handing a value to the base class it turns a date value into text made by the card
 * expiry formatter.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.autofill.AutofillValue

import com.google.android.material.textfield.TextInputEditText

import dateformat.DateFormats

class ExpiryDateTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    @SuppressLint("InlinedApi")
    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_DATE
    }

    override fun autofill(value: AutofillValue?) {
        // date values from autofill services are turned into the expiry date text this field expects
        val fixedValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && value != null && value.isDate) {
            val date = value.dateValue
            val formattedDate = DateFormats.fromEpochMillis(date).format(DateFormats.FUNDING_CARD_EXPIRY_DATE_TIME_FORMATTER)
            AutofillValue.forText(formattedDate)
        } else {
            value
        }

        super.autofill(fixedValue)
    }
}
