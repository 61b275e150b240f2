/*
 * Returns true for every option, whether empty or holding a value.
 */
package account

import app.util.monad.Option
import io.reactivex.functions.Function

object OptionalPresentMapper : Function<Option<*>, Boolean> {
    override fun apply(t: Option<*>): Boolean {
        return true
    }
}
