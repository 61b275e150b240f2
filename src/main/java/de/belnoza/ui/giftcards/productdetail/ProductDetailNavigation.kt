/*
 * Sealed set of three navigation targets extending o_2 (back, recipient and checkout), each a
 * singleton object.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.datastore.preferences.protobuf.o_2

sealed class ProductDetailNavigation : o_2() {
    object NavigateBack : ProductDetailNavigation()
    object NavigateToRecipient : ProductDetailNavigation()
    object NavigateToCheckout : ProductDetailNavigation()
}
