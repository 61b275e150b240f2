/*
 * Maps an optional GiftCardPlus to an Option of its giftCard. The result is empty when either the
 * input or its giftCard is absent.
 */
package giftcard.detail.mapping

import app.factory.GiftCardPlus
import app.functions.ThrowingFunction
import common.monad.Option

object FundingCardMapper : ThrowingFunction<Option<GiftCardPlus>, Option<*>> {
    override fun apply(value: Option<GiftCardPlus>): Option<*> {
        val fundingCard = value.value?.giftCard
        return Option.ofNullable(fundingCard)
    }
}
