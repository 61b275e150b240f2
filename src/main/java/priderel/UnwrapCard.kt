/*
 * Extracts the card from an Option and throws NullPointerException on None.
 */
package priderel

import common.monad.Option
import io.reactivex.rxjava3.functions.Function

object UnwrapCard : Function<Option<LoyaltyCardPlus>, LoyaltyCardPlus> {

    override fun apply(optionalCard: Option<LoyaltyCardPlus>): LoyaltyCardPlus {
        val value = optionalCard.value
        // Reached only after IsCardFound filtering in saveCard, so None does not arrive there.
        return value!!
    }
}
