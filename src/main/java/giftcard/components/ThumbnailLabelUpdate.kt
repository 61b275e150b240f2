/*
 * Renders a label section by passing it on to ThumbnailLabelCard.
 */
package giftcard.components

import androidx.compose.runtime.Composable

@Composable
fun ThumbnailLabelUpdate(item: GiftCardStoreUi.Section.Label) {
    ThumbnailLabelCard(item)
}
