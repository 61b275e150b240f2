/*
 * Lists four offer areas: card detail, offer list, related offers and ALL.
 */
package de.belnoza.services.offers

enum class BrataVexArea {
    CARD_DETAIL,
    OFFER_LIST,
    RELATED_OFFERS,
    ALL
}
