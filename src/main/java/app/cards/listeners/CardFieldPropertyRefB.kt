/*
 * Exposes the description of a bound EditCardInputsStateHolder as a read-write property: reads
 * come from descriptionState and writes go through setDescription.
 */
package app.cards.listeners

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CardFieldPropertyRefB(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (boundReceiver as EditCardInputsStateHolder).descriptionState.value as String

    override fun set(value: Any?) {
        (boundReceiver as EditCardInputsStateHolder).setDescription(value as String)
    }
}
