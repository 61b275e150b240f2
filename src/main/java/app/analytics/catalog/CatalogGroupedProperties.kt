/*
 * Holds the catalog page number as a grouped analytics property.
 */
package app.analytics.catalog

data class CatalogGroupedProperties(val pageNumber: Int)
