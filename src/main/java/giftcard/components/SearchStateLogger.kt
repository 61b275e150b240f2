/*
 * Logs each emitted search state through Logger2, using its string form.
 */
package giftcard.components

import app.functions.ThrowingConsumer
import common.monad.Option
import app.logging.Logger2

internal object SearchStateLogger : ThrowingConsumer<Option<String>> {
    override fun accept(searchState: Option<String>) {
        Logger2.log("GiftCardProductsViewModel searchState $searchState")
    }
}
