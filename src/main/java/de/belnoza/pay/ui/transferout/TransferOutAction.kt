package de.belnoza.pay.ui.transferout

import ui.mvi.UiAction

/**
 * What the transfer-out screen is told to do: mark a missing field, ask whether to go on with bank
 * details that look wrong, or ask to confirm the transfer.
 */
sealed class TransferOutAction : UiAction() {
    object AccountHolderMissing : TransferOutAction()
    object IbanMissing : TransferOutAction()
    object AccountNumberMissing : TransferOutAction()
    object SortCodeMissing : TransferOutAction()
    class IbanUnconfirmed(val onConfirm: () -> Unit) : TransferOutAction()
    class AccountNumberUnconfirmed(val onConfirm: () -> Unit) : TransferOutAction()
    class SortCodeUnconfirmed(val onConfirm: () -> Unit) : TransferOutAction()
    class ConfirmTransfer(val onConfirm: () -> Unit) : TransferOutAction()
}
