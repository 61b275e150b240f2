/*
 * Maps any Optional, present or empty, to true; one shared stateless INSTANCE serves all callers.
 */
package account

import Fk.n_2
import monads.Optional

class OptionalToTrueMapper : n_2<Optional<*>, Boolean> {
    override fun apply(it: Optional<*>): Boolean {
        return true
    }
    companion object {
        val INSTANCE = OptionalToTrueMapper()
    }
}
