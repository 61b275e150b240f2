/*
 * A value pair holding a raw string together with its formatted form.
 */
package card.barcode

data class FormattedValue(
        val raw: String,
        val formatted: String)
