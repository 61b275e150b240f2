/*
 * Pairs the stored SignUp with whether the input Long equals zero, and a null input gives false.
 */
package app.galtevex

import b50.n_2
import signup.SignUp

internal class ZeroBalanceMapper<T, R>(private val settings: SignUp) : n_2<T, R>
{
    override fun apply(x: T): R
    {
        @Suppress("UNCHECKED_CAST")
        return Pair(settings, (x as Long?) == 0L) as R
    }
}
