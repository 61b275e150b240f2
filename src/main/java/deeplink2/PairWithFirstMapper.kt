/*
 * Pairs each incoming Option with the SignUp given at construction, which comes first.
 */
package deeplink2

import Fk.n_2
import common.monad.Option
import signup.SignUp

class PairWithFirstMapper(private val first: SignUp) : n_2<Option<*>, Pair<SignUp, Option<*>>> {

    override fun apply(it: Option<*>) = Pair(first, it)
}
