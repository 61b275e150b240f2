/*
 * Models one pass field as nullable strings tagged with ApiKey names and turns its value into HTML
 * for display. formattedValue takes one of three paths: currency formatting when a currency code
 * is set, a mailto link for an e-mail address, or else URL and phone links with line breaks turned
 * into <br />.
 */
package passfield

import android.webkit.URLUtil

import dg.ApiKey

import java.util.Currency

data class PassField(
    @ApiKey("dateStyle") val dateStyle: String? = null,
    @ApiKey("timeStyle") val timeStyle: String? = null,
    @ApiKey("isRelative") val isRelative: Boolean = false,
    @ApiKey("currencyCode") val currencyCode: String? = null,
    @ApiKey("numberStyle") val numberStyle: String? = null,
    @ApiKey("key") val key: String? = null,
    @ApiKey("label") val label: String? = null,
    @ApiKey("textAlignment") val textAlignment: String? = null,
    @ApiKey("value") val value: String? = null,
    @ApiKey("changeMessage") val changeMessage: String? = null
) {

    // Value as HTML: formatted as currency, or with e-mail, URL and phone links
    val formattedValue: String?
        get() {

        val formattedValue: String? =

            if (value == null) {
                null
            } else if (currencyCode != null) {
                val currency = try {
                    Currency.getInstance(currencyCode)
                } catch (e: IllegalArgumentException) {
                    // An unknown currency code returns the raw value unchanged.
                    return value
                }
                val formatter = java.text.NumberFormat.getCurrencyInstance()
                formatter.maximumFractionDigits = 2
                formatter.currency = currency
                // A value that already shows the symbol is kept as is. Otherwise a number such as
                // "12.5" with USD becomes "$12.50" in a US locale, and a value that is not a
                // number stays unchanged.
                if (value.contains(currency.symbol)) {
                    value
                } else {
                    val parsedNumber: Number? = value.toFloatOrNull()
                    parsedNumber?.let { formatter.format(parsedNumber.toFloat()) }
                        ?: value
                }
            } else if (EMAIL_PATTERN.matches(value)) {
                "<a href='mailto:$value'>$value</a>"
            } else {
                var val2 = value

                if (!val2.contains("<a href")) {
                    val2 = if (URLUtil.isValidUrl(val2) && !val2.contains(" ")) {
                        "<a href='$val2'>$val2</a>"
                    } else {
                        URL_PATTERN.replace(val2, "<a href='$1'>$1</a>")
                    }
                }
                if (!val2.contains("tel:")) {
                    // Matches a space followed by at least eight phone characters, and the space
                    // falls inside the link.
                    val2 = PHONE_PATTERN.replace(val2, "<a href='tel:$1'>$1</a>")
                }

                // Turns escaped \n sequences into real newlines, then turns every newline into <br
                // />.
                val2.replace("\\n", "\n").replace("\n", "<br />")
            }

        return formattedValue
    }

    fun copyWithLabelAndValue(label: String?, value: String?): PassField {
        return this.copy(label = label, value = value)
    }


    val isBlank: Boolean
        get() {
            // True only when both the label and the value are null or blank.
            return (this.label.isNullOrBlank() && this.value.isNullOrBlank())
        }

    companion object {

        private val PHONE_PATTERN = "( [\\+?\\(\\d][\\d\\-\\(\\)]+[\\d\\- \\(\\)]{6,})\\b".toRegex()
        private val URL_PATTERN = "((http://|www.)[^<>\\s]+[\\p{Alnum}/])".toRegex()
        private val EMAIL_PATTERN = """^[\w\.-]+@([\w\-]+\.)+[A-Z]{2,4}$""".toRegex(RegexOption.IGNORE_CASE)
    }
}
