/*
 * Data holder pairing a label and a times string with a flag marking today's row.
 */
package app.store.nearby

data class FormattedRow(val label: String, val times: String, val isToday: Boolean)
