/*
 * Exposes the store-name text of a bound EditCardInputsStateHolder as a read-write property
 * reference.
 */
package app.cards.listeners

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CardFieldPropertyRef(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (boundReceiver as EditCardInputsStateHolder).storeNameState.value as String

    override fun set(value: Any?) {
        val holder = boundReceiver as EditCardInputsStateHolder
        // Writes through storeNameState.m rather than a holder setter, and a value that is not a
        // String throws ClassCastException.
        holder.storeNameState.m(null, value as String)
    }
}
