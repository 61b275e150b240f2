/*
 * Singleton predicate that accepts every pointer input change by returning true.
 */
package draggable

import z1.PointerInputChange

private object TrueLambda : (PointerInputChange) -> Boolean {
    override fun invoke(p1: PointerInputChange) = true
}
