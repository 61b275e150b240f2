/*
 * Renders an image section by passing it on to ThumbnailImageCard.
 */
package giftcard.components

import androidx.compose.runtime.Composable

@Composable
fun ThumbnailImageUpdate(item: GiftCardStoreUi.Section.Image) {
    ThumbnailImageCard(item)
}
