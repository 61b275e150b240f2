/*
 * Exposes the settings service's card list ordering mode under this package's name.
 */
package app.settings2

typealias CardListOrderingMode = de.belnoza.services.settings.CardListOrderingMode
