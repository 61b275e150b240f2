/*
 * A zero-argument function reference that either reports a denied camera permission to
 * ScannerActivity or calls onAction on an OfferListViewModel, then returns Unit.
 */
package app.cards.listeners

import de.belnoza.ui.cards.edit.ScannerActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import app.offerlist.OfferListViewModel

class ScannerActivityRef : FunctionReferenceImpl, () -> Any? {
    private val mode: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        mode: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.mode = mode
    }

    override fun invoke(): Any? {
        val target = boundReceiver
        // Only mode 0 reaches the activity; every other mode, such as 1 or 2, is cast to
        // OfferListViewModel.
        when (mode) {
            0 -> (target as ScannerActivity).handleCameraPermissionDenied()
            else -> (target as OfferListViewModel).onAction()
        }
        return Unit
    }
}
