/*
 * Models one field of a pass and turns its raw value into display text. getValue takes exactly one
 * path: currency formatting when currencyCode is set, a mailto link when the whole value matches
 * EMAIL_REGEX, and otherwise HTML wrapping of URLs and phone numbers followed by special-character
 * replacement through PassHelper.
 */
package de.belnoza.services.passbook.model

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.belnoza.services.passbook.PassHelper

import java.text.NumberFormat
import java.util.Currency

data class PassField(
        val dateStyle: String? = null,
        val timeStyle: String? = null,
        val isRelative: Boolean = false,
        val currencyCode: String? = null,
        val numberStyle: String? = null,
        val key: String? = null,
        val label: String? = null,
        val textAlignment: String? = null,
        private val value: String? = null,
        val changeMessage: String? = null
) {


    /**
     * A field counts as empty only when both label and value are null or consist solely of
     * characters up to and including space. A field with just a label is not empty.
     */
    fun isEmpty(): Boolean {
        return (label == null || label.trim { it <= ' ' }.isEmpty())
                && (value == null || value.trim { it <= ' ' }.isEmpty())
    }

    fun getValue(): String? {
        if (value == null) return null

        // A currencyCode that Currency.getInstance does not accept falls back to the raw value.
        if (currencyCode != null) {
            val currency = try {
                Currency.getInstance(currencyCode)
            } catch (iae: IllegalArgumentException) {
                return value
            }
            val usedFormatter = NumberFormat.getCurrencyInstance()
            usedFormatter.maximumFractionDigits = 2
            usedFormatter.currency = currency
            val currencySymbol = currency.symbol
            var formattedBalance: String?
            if (value.contains(currencySymbol)) {
                formattedBalance = value
            } else {
                try {
                    // The value is read as major units, e.g. "19.99" stays 19.99 and is formatted
                    // in the default locale with at most two decimals. NumberFormatException
                    // extends IllegalArgumentException, so non-numeric text falls back to the raw
                    // value.
                    val balanceAsFloat = value.toFloat()
                    formattedBalance = usedFormatter.format(balanceAsFloat.toDouble())
                } catch (iae: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(Error(String.format("Formatting %s for currency %s failed", value, currency), iae))
                    formattedBalance = value
                }
            }

            return formattedBalance
        } else if (isEmailValid(value)) {
            return "<a href='mailto:$value'>$value</a>"
        } else {
            var formattedValue: String

            // Each PassHelper call works on the previous call's output, so URLs are wrapped first,
            // then phone numbers, and special characters are replaced last.
            formattedValue = PassHelper.findAndWrapUrlsWithHtml(value)
            formattedValue = PassHelper.findAndWrapPhoneNumbersWithHtml(formattedValue)
            return PassHelper.findAndReplaceSpecialChars(formattedValue)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return EMAIL_REGEX.matches(email)
    }


    companion object {

        const val PK_DATE_STYLE_SHORT = "PKDateStyleShort"
        const val PK_DATE_STYLE_MEDIUM = "PKDateStyleMedium"
        private val  EMAIL_REGEX = Regex("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", RegexOption.IGNORE_CASE)
    }

}
