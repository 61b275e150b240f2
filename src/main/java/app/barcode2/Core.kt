/*
 * Holds required minLength and maxLength Ints beside an optional ContentType and CoreCheck list.
 */
package app.barcode2

data class Core(
    val minLength: Int,
    val maxLength: Int,
    val contentType: ContentType?,
    val checks: List<CoreCheck>?
)
