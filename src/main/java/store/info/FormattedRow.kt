/*
 * Holds one row's label, its times text and an isToday flag, with value equality.
 */
package store.info

data class FormattedRow(val label: String, val times: String, val isToday: Boolean)
