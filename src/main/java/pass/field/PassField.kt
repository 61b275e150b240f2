/*
 * Holds one pass field mapped by Gson and renders its value as HTML-style text. formatValue
 * formats currency when currencyCode is set and links a value that is wholly an e-mail address.
 * Otherwise it links URLs and phone numbers, then turns newlines into <br /> tags.
 */
package pass.field

import com.google.gson.annotations.SerializedName
import android.webkit.URLUtil
import java.text.NumberFormat
import java.util.Currency

/**
 * A field on a pass: its key, label and value together with the styles used to format the value.
 */
data class PassField(
    @SerializedName("dateStyle") val dateStyle: String? = null,
    @SerializedName("timeStyle") val timeStyle: String? = null,
    @SerializedName("isRelative") val isRelative: Boolean = false,
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("numberStyle") val numberStyle: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("textAlignment") val textAlignment: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("changeMessage") val changeMessage: String? = null
) {
    /**
     * Keeps every other property and replaces only label and value, like copy(label = label, value
     * = value).
     */
    fun copyWithLabelAndValue(label: String?, value: String?): PassField {
        return PassField(
            dateStyle,
            timeStyle,
            isRelative,
            currencyCode,
            numberStyle,
            key,
            label,
            textAlignment,
            value,
            changeMessage
        )
    }

    fun formatValue(): String? {
        if (value == null) return null
        if (currencyCode != null) {
            // An unknown currency code makes getInstance throw, and the raw value is then
            // returned.
            val currency = try {
                Currency.getInstance(currencyCode)
            } catch (e: IllegalArgumentException) {
                return value
            }
            // Uses the default locale's layout with the field's currency and at most two decimals,
            // so "12.5" with "EUR" gives €12.50 in a US locale.
            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = 2
            format.currency = currency

            // Text that already shows the currency symbol, or that cannot be parsed as a number,
            // is returned as is.
            if (value.contains(currency.symbol)) {
                return value
            } else {
                val valueAsFloat = value.toFloatOrNull()
                return valueAsFloat?.let { format.format(it) } ?: value
            }
        } else if (value.matches(EMAIL_PATTERN)) {
            return "<a href='mailto:$value'>$value</a>"
        } else
            return value.let { input ->
                if (input.contains("<a href")) input
                else {
                    if (URLUtil.isValidUrl(input) && !input.contains(" ")) {
                        "<a href='$input'>$input</a>"
                    } else {
                        URL_PATTERN.replace(
                            input,
                            replacement = "<a href='$1'>$1</a>"
                        )
                    }
                }
            }?.let { input ->
                if (input.contains("tel:")) input
                else {
                    // Matches must begin with a space, which is kept in the link text, so a number
                    // at the very start of the value is not linked.
                    PHONE_PATTERN.replace(
                        input,
                        replacement = "<a href='tel:$1'>$1</a>"
                    )
                }
            }?.let { input ->
                input.replace("\\n", "\n").replace("\n", "<br />")
            }
    }

    /**
     * True only when both label and value are null or blank.
     */
    val isEmpty: Boolean
        get() = label.isNullOrBlank() && value.isNullOrBlank()

    companion object {
        // Phone-number-like runs of digits that follow a space
        private val PHONE_PATTERN =
            Regex(
                "( [\\+?\\(\\d][\\d\\-\\(\\)]+[\\d\\- \\(\\)]{6,})\\b",
            )
        // Links that start with http:// or www.
        private val URL_PATTERN = Regex("((http://|www.)[^<>\\s]+[\\p{Alnum}/])")
        // A whole string that is a single e-mail address
        private val EMAIL_PATTERN =
            Regex(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
                RegexOption.IGNORE_CASE
            )
    }

}
