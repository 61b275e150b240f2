/*
 * Context with no elements: lookups return null, folds return the initial value, adding yields the
 * other context and removal returns itself.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.ElementKey
import java.io.Serializable

object EmptyCoroutineContext: CoroutineContext, Serializable{
    /**
     * Returns the single instance after deserialization so identity checks against it keep
     * working.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    override fun <E : Element> get(key: ElementKey<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: ElementKey<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
