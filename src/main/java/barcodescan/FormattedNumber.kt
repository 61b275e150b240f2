/*
 * Pairs a number's raw string with the string formatted for display.
 */
package barcodescan

data class FormattedNumber(val raw: String, val formatted: String)
