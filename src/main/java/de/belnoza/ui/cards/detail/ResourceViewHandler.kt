/*
 * Two-argument bound function reference: given a ResourcePath and the tapped View, it asks its
 * CardDetailViewModel receiver to open that single offer's detail.
 */
package de.belnoza.ui.cards.detail

import android.view.View
import de.belnoza.syncclient.path.ResourcePath
import kotlin.jvm.internal.FunctionReferenceImpl

class ResourceViewHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    kotlin.jvm.functions.Function2<ResourcePath, View, Unit> {
    override fun invoke(p0: ResourcePath, p1: View) {
        (this.receiver as CardDetailViewModel).sendAction(CardDetailAction.OpenSingleOfferDetail(p0, p1))
    }
}
