/*
 * Marks a gift card as Unloaded or Loaded, using singleton objects.
 */
package app.giftcard.model

sealed class GiftCardState {
    object Unloaded : GiftCardState()
    object Loaded : GiftCardState()
}
