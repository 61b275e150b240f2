/*
 * Holds a catalog page number as one immutable value.
 */
package app.catalog.paging

data class CatalogGroupedProperties(
    val pageNumber: Int
)
