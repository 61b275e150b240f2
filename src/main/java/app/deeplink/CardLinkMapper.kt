/*
 * Pairs each incoming Option with the SignUp given at construction, leaving the Option unchanged.
 */
package app.deeplink

import app.util.monad.Option
import signup.SignUp

class CardLinkMapper<T, R>(
    val captureSignUpDeepLink: SignUp
) : b50.n_2<Option<*>, Pair<SignUp, Option<*>>> {

    override fun apply(it: Option<*>): Pair<SignUp, Option<*>> {
        return captureSignUpDeepLink to it
    }
}
