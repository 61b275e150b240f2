/*
 * Immutable data holder wrapping a list of FormattedRow values, compared by content.
 */
package app.store.nearby

data class FormattedOpeningHours(val formattedRows: List<FormattedRow>)
