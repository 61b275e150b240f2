/*
 * Composable that renders a detail section by calling CardDetailAction on it.
 */
package giftcard.components

import androidx.compose.runtime.Composable

@Composable
fun ItemUpdate(item: GiftCardStoreUi.Section.Detail) {
    item.CardDetailAction()
}
