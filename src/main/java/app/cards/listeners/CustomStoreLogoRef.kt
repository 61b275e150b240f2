/*
 * A zero-argument function reference that calls onLogoAction on the bound CustomStoreLogoActivity
 * and returns Unit; invoke reads none of the name, signature or flags.
 */
package app.cards.listeners

import de.belnoza.ui.cards.edit.CustomStoreLogoActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class CustomStoreLogoRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        (boundReceiver as CustomStoreLogoActivity).onLogoAction()
        return Unit
    }
}
