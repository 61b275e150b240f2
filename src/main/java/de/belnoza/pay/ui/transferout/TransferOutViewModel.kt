/*
 * Loads the balance once at start, keeps the typed bank fields as plain strings, and publishes a
 * full UI state only after a balance is loaded. A transfer click runs one chain of checks. A
 * missing field sends an error action. A doubtful IBAN, account number or sort code sends a
 * confirm action whose callback continues the chain, so the user can go on anyway. Each path that
 * continues ends in ConfirmTransfer, whose callback launches the transfer.
 */
package de.belnoza.pay.ui.transferout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Money
import app.util.DenominationFormatter
import java.math.BigInteger
import kotlinx.coroutines.launch
import transfer.TransferOutUiState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Sends the whole balance of the payment card to a bank account: checks the entered account, asks
 * to confirm and hands the transfer to the pay backend; the screen then shows the balance left.
 */
class TransferOutViewModel(
    private val walletService: WalletService
) : BaseViewModel<TransferOutAction, TransferOutUiState>() {

    interface Factory {
        fun create(): TransferOutViewModel
    }

    private val state = MutableLiveData<TransferOutUiState>()
    override val uiStates: LiveData<TransferOutUiState> = state

    /**
     * Null until the first load finishes; until then useAccountNumber is false, so the IBAN checks
     * apply.
     */
    private var balance: Money? = null
    private var accountHolder = ""
    private var iban = ""
    private var accountNumber = ""
    private var sortCode = ""

    /** Accounts in pounds are paid out to an account number with sort code, others to an IBAN. */
    private val useAccountNumber get() = balance?.currency?.code == "GBP"

    init {
        viewModelScope.launch {
            balance = walletService.getBalance()
            publish()
        }
    }

    /**
     * These setters only store text and do not publish.
     */
    fun onAccountHolderChanged(text: String) { accountHolder = text }
    fun onIbanChanged(text: String) { iban = text }
    fun onAccountNumberChanged(text: String) { accountNumber = text }
    fun onSortCodeChanged(text: String) { sortCode = text }

    private fun publish() {
        state.value = TransferOutUiState(
            totalAmount = DenominationFormatter.format(balance),
            useAccountNumber = useAccountNumber,
            accountHolder = accountHolder,
            iban = iban,
            accountNumber = accountNumber,
            sortCode = sortCode,
            onTransferOutClick = ::onTransferOut
        )
    }

    private fun onTransferOut() {
        when {
            accountHolder.isBlank() -> sendAction(TransferOutAction.AccountHolderMissing)
            // Blank checks come before format checks, so an empty field reports missing rather
            // than asking for confirmation.
            !useAccountNumber && iban.isBlank() -> sendAction(TransferOutAction.IbanMissing)
            !useAccountNumber && !isValidIban(iban) -> sendAction(TransferOutAction.IbanUnconfirmed(::confirmTransfer))
            useAccountNumber && accountNumber.isBlank() -> sendAction(TransferOutAction.AccountNumberMissing)
            useAccountNumber && sortCode.isBlank() -> sendAction(TransferOutAction.SortCodeMissing)
            // After trim, exactly eight digits pass: "12345678" passes, while "1234 5678" asks for
            // confirmation and then continues to the sort code check.
            useAccountNumber && !accountNumber.trim().matches(Regex("\\d{8}")) ->
                sendAction(TransferOutAction.AccountNumberUnconfirmed(::confirmSortCode))
            useAccountNumber -> confirmSortCode()
            else -> confirmTransfer()
        }
    }

    private fun confirmTransfer() = sendAction(TransferOutAction.ConfirmTransfer(::transfer))

    private fun confirmSortCode() {
        // Dashes are removed first, so "12-34-56" becomes "123456" and passes.
        if (!sortCode.replace("-", "").trim().matches(Regex("\\d{6}"))) {
            sendAction(TransferOutAction.SortCodeUnconfirmed(::confirmTransfer))
        } else {
            confirmTransfer()
        }
    }

    private fun transfer() {
        viewModelScope.launch {
            val left = if (useAccountNumber) {
                walletService.transferOut(accountHolder.trim(), null, accountNumber.trim(), sortCode.replace("-", "").trim())
            } else {
                // The IBAN is sent without spaces and in upper case, the same form isValidIban
                // checked.
                walletService.transferOut(accountHolder.trim(), iban.replace(" ", "").uppercase(), null, null)
            }
            // A null result leaves the balance and the shown state unchanged.
            if (left != null) {
                balance = left
                publish()
            }
        }
    }

    /** ISO 13616: country code, check digits, then the account; the number read mod 97 is 1. */
    private fun isValidIban(value: String): Boolean {
        val compact = value.replace(" ", "").uppercase()
        if (!compact.matches(Regex("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}"))) return false
        // The first four characters move to the end and each letter becomes two digits, A=10 to
        // Z=35. For example, a "DE89" prefix ends as "131489".
        val digits = (compact.substring(4) + compact.substring(0, 4))
            .map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }
            .joinToString("")
        return BigInteger(digits).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }
}
