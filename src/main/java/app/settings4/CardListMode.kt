/*
 * Gives the settings service's card list ordering mode a local name.
 */
package app.settings4

typealias CardListMode = de.belnoza.services.settings.CardListOrderingMode
