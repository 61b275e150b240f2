/*
 * Bound function reference that hands a clicked View to onFrontPhotoClicked on its receiver, which
 * must be a CardDetailViewModel.
 */
package de.belnoza.ui.cards.detail

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewActionTwo(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<View, Any?> {
    override fun invoke(view: View) {
        (this.receiver as CardDetailViewModel).onFrontPhotoClicked(view)
    }
}
