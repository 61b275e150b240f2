/*
 * A zero-argument function reference that dispatches on mode. Mode 0 reports a denied camera
 * permission to ScannerActivity, mode 1 replaces the StoreListStateHolder state with an edited
 * copy, mode 2 calls OfferListViewModel.onAction, and any other mode acts on a c_2 focus owner.
 * Each path returns Unit.
 */
package app.cards.listeners

import androidx.compose.ui.focus.c_2
import de.belnoza.ui.cards.edit.ScannerActivity
import de.belnoza.ui.cards.stores.StoreListStateHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import app.offerlist.OfferListViewModel
import s0.z_2
import storestate.StoreListState

class FocusInvalidateRef : FunctionReferenceImpl, () -> Any? {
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

    constructor(receiver: Any?) : super(
        0,
        receiver,
        c_2::class.java,
        "invalidateOwnerFocusState",
        "invalidateOwnerFocusState()V",
        0,
    ) {
        // The receiver-only constructor always yields mode 3, which is the c_2 branch.
        mode = 3
    }

    override fun invoke(): Any? {
        val target = boundReceiver
        when (mode) {
            0 -> (target as ScannerActivity).handleCameraPermissionDenied()
            1 -> {
                val holder = target as StoreListStateHolder
                // The new state is built by StoreListState.copyWith from the current state with
                // fixed arguments, and then assigned back to the holder.
                holder.state = StoreListState.copyWith(holder.state, true, false, null, 13)
            }
            2 -> {
                (target as OfferListViewModel).onAction()
            }
            else -> {
                val handle = target as c_2
                // c is invoked only when f.C1() returns z_2.Inactive; any other value leaves the
                // owner untouched.
                if (handle.f.C1() == z_2.Inactive) {
                    handle.c.invoke()
                }
            }
        }
        return Unit
    }
}
