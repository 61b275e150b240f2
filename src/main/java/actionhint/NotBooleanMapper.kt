/*
 * Negates each value, turning a finished flag into a may-show flag.
 */
package actionhint

import io.reactivex.rxjava3.functions.Function

internal object NotBooleanMapper : Function<Boolean, Boolean> {
    override fun apply(aBoolean: Boolean): Boolean = !aBoolean
}
