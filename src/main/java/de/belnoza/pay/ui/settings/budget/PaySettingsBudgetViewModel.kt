/*
 * Edits and saves the card's monthly budget, starting in Loading while init fetches the stored
 * budget once. A null fetch ends in Failed; otherwise the budget is kept in budget, the typed text
 * in amountText, and whether a budget already exists in enabled. Picker choices and keystrokes
 * update that state and call render, which publishes a fresh Content. The save button hands its
 * value back to save, which like disable shows Loading and then Enabled, Disabled or Failed, whose
 * confirm sets Finished.
 */
package de.belnoza.pay.ui.settings.budget

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tracking.EventSink
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.Optional
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Loads the card's monthly budget from the pay backend and sets or removes it. A budget is a
 * whole amount above zero. Without a payment card the pay backend has none, and the screen says it failed.
 */
class PaySettingsBudgetViewModel(
    private val walletService: WalletService,
    private val resources: Resources,
    val analyticsTracker: EventSink
) : BaseViewModel<UiAction, PaySettingsBudgetState>() {

    interface Factory {
        fun create(): PaySettingsBudgetViewModel
    }

    /**
     * Starts as Loading so the screen shows progress until the init coroutine writes the first
     * real state.
     */
    private val state = MutableLiveData<PaySettingsBudgetState>(PaySettingsBudgetState.Loading)
    override val uiStates: LiveData<PaySettingsBudgetState> = state

    /** The funding card chosen in the picker. */
    val fundingSourceSelection: PublishSubject<Optional<ResourcePath>> = PublishSubject.create()

    /**
     * Null until the load succeeds; render and save return early while it is null, and picker
     * choices are not kept before then.
     */
    private var budget: WalletService.Budget? = null
    private var amountText = ""
    /**
     * Set only from the loaded budget: an amount there means a budget already exists, and only
     * then does Content offer delete.
     */
    private var enabled = false
    /**
     * Subscribed when the view model is built and disposed in onCleared, so picker choices stop
     * reaching this view model once it is cleared.
     */
    private val selection: Disposable = fundingSourceSelection.subscribe { choice ->
        budget = budget?.copy(fundingSource = choice.value()?.asString())
        render()
    }

    init {
        viewModelScope.launch {
            val loaded = walletService.getBudget()
            if (loaded == null) {
                state.value = PaySettingsBudgetState.Failed(::finish)
            } else {
                enabled = loaded.amount != null
                // Fills the field with the stored amount, or leaves it empty when there is none.
                amountText = loaded.amount?.toString().orEmpty()
                budget = loaded
                render()
            }
        }
    }

    override fun onCleared() {
        selection.dispose()
    }

    private fun finish() {
        state.value = PaySettingsBudgetState.Finished
    }

    private fun render() {
        val b = budget ?: return
        // Only whole numbers above zero count: "50" gives 50, while "0", "-5", "12.5", "" and text
        // too large for an Int all give null.
        val amount = amountText.toIntOrNull()?.takeIf { it > 0 }
        state.value = PaySettingsBudgetState.Content(
            onDeleteClick = if (enabled) ::disable else null,
            fundingSource = b.fundingSource?.let { paths.SyncPath.parse(it) as? ResourcePath },
            budgetPrefix = b.currency + " ",
            amountText = amountText,
            onAmountChanged = { amountText = it; render() },
            buttonValue = if (b.fundingSource != null) amount else null,
            onButtonClick = ::save,
            buttonLabel = resources.getString(R.string.pay_sign_up_settings_budget_save)
        )
    }

    private fun save(amount: Int) {
        // Saves the current funding source together with the amount from the button, not the raw
        // text.
        val b = budget ?: return
        state.value = PaySettingsBudgetState.Loading
        viewModelScope.launch {
            val saved = walletService.saveBudget(b.copy(amount = amount))
            state.value = if (saved) PaySettingsBudgetState.Enabled(::finish) else PaySettingsBudgetState.Failed(::finish)
        }
    }

    private fun disable() {
        state.value = PaySettingsBudgetState.Loading
        viewModelScope.launch {
            // A failed delete leaves the budget as it was and shows Failed, whose confirm closes
            // the screen.
            state.value = if (walletService.deleteBudget()) PaySettingsBudgetState.Disabled(::finish) else PaySettingsBudgetState.Failed(::finish)
        }
    }

    /** The outcome of the 3-D Secure check the funding card asked for. */
    fun onAuthenticated(success: Boolean) {
        // Skips Loading and goes straight to the final message, whose confirm closes the screen
        // through finish.
        state.value = if (success) PaySettingsBudgetState.Enabled(::finish) else PaySettingsBudgetState.Failed(::finish)
    }
}
