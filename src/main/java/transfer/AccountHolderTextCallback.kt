package transfer

import de.belnoza.pay.ui.transferout.TransferOutActivity
import extensions.FieldTextCallback

/**
 * The accountHolder field of the transfer-out screen: shows the state's value and hands edits to the
 * screen's view model.
 */
class AccountHolderTextCallback(
    private val activity: TransferOutActivity,
    private val state: TransferOutUiState
) : FieldTextCallback {
    override val text: String get() = state.accountHolder
    override fun onTextChanged(text: String) = activity.viewModel.onAccountHolderChanged(text)
}
