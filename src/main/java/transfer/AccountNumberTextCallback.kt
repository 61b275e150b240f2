package transfer

import de.belnoza.pay.ui.transferout.TransferOutActivity
import extensions.FieldTextCallback

/**
 * The accountNumber field of the transfer-out screen: shows the state's value and hands edits to the
 * screen's view model.
 */
class AccountNumberTextCallback(
    private val activity: TransferOutActivity,
    private val state: TransferOutUiState
) : FieldTextCallback {
    override val text: String get() = state.accountNumber
    override fun onTextChanged(text: String) = activity.viewModel.onAccountNumberChanged(text)
}
