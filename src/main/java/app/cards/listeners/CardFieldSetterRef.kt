/*
 * A one-argument function reference that passes each string to set on the bound e_2 receiver and
 * always returns Unit.
 */
package app.cards.listeners

import kotlin.jvm.internal.FunctionReferenceImpl
import app.reactive.values.e_2

class CardFieldSetterRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {
    override fun invoke(p1: String): Any? {
        (boundReceiver as e_2).set(p1)
        return Unit
    }
}
