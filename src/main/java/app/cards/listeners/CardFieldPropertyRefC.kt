/*
 * Exposes the card number of a bound EditCardInputsStateHolder as a read-write property: reads
 * come from cardNumberState and writes go through setCardNumber.
 */
package app.cards.listeners

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CardFieldPropertyRefC(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (boundReceiver as EditCardInputsStateHolder).cardNumberState.value as String

    override fun set(value: Any?) {
        (boundReceiver as EditCardInputsStateHolder).setCardNumber(value as String)
    }
}
