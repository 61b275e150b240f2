/*
 * Header text and logo URL; only subtitle and description may be null.
 */
package storefinder

data class HeaderData(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val logoUrl: String,
)
