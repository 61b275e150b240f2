/*
 * Maps an optional GiftCardPlus to Option.of its giftCard; when getOrNull yields null, Option.of
 * receives null.
 */
package giftcard4

import b50.n_2
import giftcard.GiftCardPlus
import app.util.monad.Option

object FundingCardMapper : n_2<Option<*>, Any> {
    override fun apply(input: Option<*>): Any {
        return Option.of((input.getOrNull() as GiftCardPlus?)?.giftCard)
    }
}
