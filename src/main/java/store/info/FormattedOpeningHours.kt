/*
 * Groups a list of FormattedRow values into one data-class value that is compared by content.
 */
package store.info

data class FormattedOpeningHours(
    val formattedRows: List<FormattedRow>,
)
