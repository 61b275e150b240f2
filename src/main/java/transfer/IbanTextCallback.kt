package transfer

import de.belnoza.pay.ui.transferout.TransferOutActivity
import extensions.FieldTextCallback

/**
 * The iban field of the transfer-out screen: shows the state's value and hands edits to the
 * screen's view model.
 */
class IbanTextCallback(
    private val activity: TransferOutActivity,
    private val state: TransferOutUiState
) : FieldTextCallback {
    override val text: String get() = state.iban
    override fun onTextChanged(text: String) = activity.viewModel.onIbanChanged(text)
}
