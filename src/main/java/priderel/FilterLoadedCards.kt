/*
 * Drops unloaded cards from a list of optional cards and keeps the order of the rest.
 */
package priderel

import common.monad.Option
import io.reactivex.rxjava3.functions.Function

object FilterLoadedCards : Function<List<Option<LoyaltyCardPlus>>, List<LoyaltyCardPlus>> {

    override fun apply(t: List<Option<LoyaltyCardPlus>>): List<LoyaltyCardPlus> {
        // For example, [Some(a), None, Some(b)] becomes [a, b].
        return ArrayList<LoyaltyCardPlus>().also { filtered ->
            t.forEach { card ->
                val value = card.value
                if (value != null) {
                    filtered.add(value)
                }
            }
        }
    }
}
