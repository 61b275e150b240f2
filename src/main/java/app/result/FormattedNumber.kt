/*
 * Pairs a number's raw text with its formatted display text.
 */
package app.result

data class FormattedNumber(val raw: String, val formatted: String)
