/*
 * Pairs the captured gift card with the nullable value taken out of each incoming option.
 */
package de.belnoza.ui.giftcards.detail

import app.factory.GiftCardPlus
import app.functions.ThrowingFunction
import common.monad.Option

internal class BarcodeCombiner(private val sourceFlow: Option<GiftCardPlus>) :
    ThrowingFunction<Option<*>, Pair<*, *>> {
    override fun apply(it: Option<*>): Pair<*, *> {
        // sourceFlow must be Option.Some, or this cast throws.
        return Pair((sourceFlow as Option.Some<GiftCardPlus>).value, it.orNull())
    }
}
