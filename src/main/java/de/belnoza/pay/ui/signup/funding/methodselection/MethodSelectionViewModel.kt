/*
 * Keeps the last clicked method, the selected funding source, a confirm error and Google Pay
 * readiness, and rebuilds the whole MethodSelectionState from them through render after each
 * change. A click records the method and emits its action. When the activity reports a funding
 * source back, that source is bound to the clicked method and becomes the selection. Confirming
 * emits the selected path or, with nothing selected, shows an error on the funding card item.
 */
package de.belnoza.pay.ui.signup.funding.methodselection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.tracking.EventSink
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import state.CardItemState
import state.MethodSelectionState
import ui.mvi.BaseViewModel

/**
 * The choice of how the new card is topped up: a method is clicked, adds its funding source on its
 * own screen, and is then selected; confirming hands the selected source on. Google Pay is offered only where it is
 * ready on this device.
 */
class MethodSelectionViewModel(val tracker: EventSink, context: Context) : BaseViewModel<MethodSelectionAction, MethodSelectionState>() {

    /**
     * Hands the activity a ViewModelProvider.Factory for this view model.
     */
    interface MethodSelectionViewModelFactory {
        fun create(activity: PaySignUpTopUpMethodSelectionActivity): ViewModelProvider.Factory
    }

    private enum class Method { FUNDING_CARD, BANK_TRANSFER, GOOGLE_PAY }

    /**
     * Set before the method's own screen opens, so the source reported back in
     * onFundingSourceSelected can be matched to that method.
     */
    private var clicked: Method? = null
    private var selected: Pair<Method, ResourcePath>? = null
    private var confirmError: Int? = null
    private var googlePayReady = false

    /**
     * render runs during construction, so the fields it reads are declared above this line. Google
     * Pay starts hidden, because readiness is false until the check completes.
     */
    private val state = MutableLiveData(render())
    override val uiStates: LiveData<MethodSelectionState> = state

    init {
        // A local client, since only the readiness check uses it; it is built on the application
        // context.
        val paymentsClient = Wallet.getPaymentsClient(context.applicationContext, Wallet.WalletOptions.Builder().build())
        viewModelScope.launch {
            // A thrown error counts as not ready. The state is rendered again either way, which
            // shows or keeps hiding the Google Pay item.
            googlePayReady = runCatching {
                paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(READY_TO_PAY_REQUEST)).await()
            }.getOrDefault(false)
            state.value = render()
        }
    }

    /**
     * Without an earlier click the source counts as the funding card. Example: clicking bank
     * transfer and then receiving a path gives (BANK_TRANSFER, path), which highlights the bank
     * item. Any confirm error is cleared.
     */
    fun onFundingSourceSelected(path: ResourcePath, isNewFundingSource: Boolean) {
        selected = (clicked ?: Method.FUNDING_CARD) to path
        confirmError = null
        state.value = render()
    }

    /**
     * The method is recorded before the action is sent, so it is already set when the result comes
     * back.
     */
    private fun click(method: Method, action: MethodSelectionAction) {
        clicked = method
        sendAction(action)
    }

    /**
     * The selected item gets elevation 4 and stroke 2 in the selected colour; the others get 0 and
     * 1. fieldError is attached only to the funding card item, so the "none selected" error shows
     * there.
     */
    private fun item(method: Method, action: MethodSelectionAction) = (selected?.first == method).let { isSelected ->
        CardItemState(
            selected = isSelected,
            fieldError = confirmError.takeIf { method == Method.FUNDING_CARD },
            elevation = if (isSelected) 4f else 0f,
            strokeWidth = if (isSelected) 2 else 1,
            strokeColor = if (isSelected) R.color.pay_method_selected else R.color.pay_method_stroke,
            backgroundColor = R.color.pay_method_background,
            onClick = { click(method, action) }
        )
    }

    /**
     * googlePayItem is null unless Google Pay is ready. onConfirmClicked reads selected when it is
     * clicked, not when it was rendered.
     */
    private fun render(): MethodSelectionState = MethodSelectionState(
        fundingItem = item(Method.FUNDING_CARD, MethodSelectionAction.PrepaidClicked),
        bankTransferItem = item(Method.BANK_TRANSFER, MethodSelectionAction.BankTransferClicked),
        googlePayItem = item(Method.GOOGLE_PAY, MethodSelectionAction.GooglePayClicked).takeIf { googlePayReady },
        onConfirmClicked = {
            val source = selected
            if (source != null) {
                // Only the path is emitted; the method it was bound to is not passed on.
                sendAction(MethodSelectionAction.FundingSourceSelected(source.second))
            } else {
                // The error stays until the next onFundingSourceSelected clears it.
                confirmError = R.string.pay_sign_up_method_selection_none
                state.value = render()
            }
        }
    )
}

/** Creates the screen's view model with [tracker] and the app's [context]. */
internal class MethodSelectionViewModelProviderFactory(private val tracker: EventSink, private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; each call builds a new MethodSelectionViewModel and casts it
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MethodSelectionViewModel(tracker, context) as T
}

/**
 * The same readiness request JSON as on the Google Pay screen, private to this file.
 */
private const val READY_TO_PAY_REQUEST =
    """{"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"CARD","parameters":{"allowedAuthMethods":["PAN_ONLY","CRYPTOGRAM_3DS"],"allowedCardNetworks":["MASTERCARD","VISA"]}}]}"""
