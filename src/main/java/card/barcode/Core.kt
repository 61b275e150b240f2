/*
 * Holds integer minimum and maximum lengths, an optional content type and an optional list of
 * checks.
 */
package card.barcode

data class Core(val minLength: Int, val maxLength: Int, val contentType: ContentType?, val checks: List<Check>?)
