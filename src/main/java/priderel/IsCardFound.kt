/*
 * Passes only Option.Some, letting the stream skip emissions where no card was found.
 */
package priderel

import common.monad.Option
import io.reactivex.rxjava3.functions.Predicate

object IsCardFound : Predicate<Option<LoyaltyCardPlus>> {

    override fun test(optionalCard: Option<LoyaltyCardPlus>): Boolean = optionalCard is Option.Some
}
