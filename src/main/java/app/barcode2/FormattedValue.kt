/*
 * Keeps a raw string beside its formatted form; neither may be null.
 */
package app.barcode2

data class FormattedValue(
    val raw: String,
    val formatted: String
)
