/*
 * Shared callback that does nothing, for places that require an action.
 */
package app.giftcards.productdetail

internal val NO_ACTION: Function0<Unit> = {}
