/*
 * Edits and saves the card's automatic top-up, starting in Loading while init fetches the stored
 * setup once. A fetch that returns null ends in Failed; otherwise the setup is kept in config,
 * enabled records whether a top-up already exists, and render publishes a Content state. Every
 * edit (funding card picker, threshold toggle, amount toggle) copies config and calls render
 * again, so the screen always gets a whole new Content. Save and disable first show Loading and
 * then Enabled, Disabled or Failed, and each of these carries finish, which sets Finished.
 */
package de.belnoza.pay.ui.autotopup

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tracking.EventSink
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.Optional
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Loads the card's automatic top-up from the pay backend and saves or removes it. Without a
 * payment card the pay backend has none to load, and the screen says it failed.
 */
class PaymentAutoTopUpViewModel(
    private val walletService: WalletService,
    private val resources: Resources,
    analytics: EventSink
) : BaseViewModel<UiAction, PaymentAutoTopUpState>() {

    interface Factory {
        fun create(): PaymentAutoTopUpViewModel
    }

    /**
     * Starts as Loading so the screen shows progress until the init coroutine writes the first
     * real state.
     */
    private val state = MutableLiveData<PaymentAutoTopUpState>(PaymentAutoTopUpState.Loading)
    override val uiStates: LiveData<PaymentAutoTopUpState> = state

    /** The funding card chosen in the picker. */
    val fundingSourceSelection = Consumer<Optional<ResourcePath>> { choice ->
        config = config?.copy(fundingSource = choice.value()?.asString())
        // If the picker answers before the load finishes, config is still null, so the copy yields
        // null and render returns without publishing anything.
        render()
    }

    /** Analytics events of the screen. */
    val events = Consumer<analytics4.AnalyticsEvent> { analytics.track(it) }

    /**
     * Null until the load succeeds; render and save return early while it is null.
     */
    private var config: WalletService.AutoTopUp? = null
    /**
     * Set only from the loaded setup: a funding source there means a top-up already exists, and
     * only then does Content offer the disable action.
     */
    private var enabled = false

    init {
        viewModelScope.launch {
            val loaded = walletService.getAutoTopUp()
            if (loaded == null) {
                state.value = PaymentAutoTopUpState.Failed(::finish)
            } else {
                enabled = loaded.fundingSource != null
                config = loaded
                render()
            }
        }
    }

    private fun finish() {
        state.value = PaymentAutoTopUpState.Finished
    }

    /**
     * Needs at least four values, because it reads indexes 0 to 3 and ignores any beyond them. For
     * example, with THRESHOLDS, chosen 20 and currency "EUR" the toggles read "10 EUR", "20 EUR",
     * "50 EUR", "100 EUR", and only the second is checked; if chosen matches no value, none is
     * checked.
     */
    private fun options(values: List<Int>, chosen: Int, choose: (Int) -> Unit): ToggleOptions {
        val currency = config?.currency.orEmpty()
        val toggleOptions = values.map { v -> ToggleOption("$v $currency", v == chosen) { choose(v) } }
        return ToggleOptions(toggleOptions[0], toggleOptions[1], toggleOptions[2], toggleOptions[3])
    }

    private fun render() {
        val c = config ?: return
        // The save action stays null until a funding source is set, so the screen has nothing to
        // save with before a card is chosen.
        state.value = PaymentAutoTopUpState.Content(
            disableAutoTopUp = if (enabled) ::disable else null,
            fundingSource = c.fundingSource?.let { paths.SyncPath.parse(it) as? ResourcePath },
            balanceThresholds = options(THRESHOLDS, c.threshold) { config = config?.copy(threshold = it); render() },
            topUpAmounts = options(AMOUNTS, c.amount) { config = config?.copy(amount = it); render() },
            saveTopUp = if (c.fundingSource != null) ::save else null,
            saveTopUpText = resources.getString(R.string.pay_auto_top_up_save)
        )
    }

    private fun save() {
        // Saves config as it stands when the button is pressed, including all toggle edits made so
        // far.
        val c = config ?: return
        state.value = PaymentAutoTopUpState.Loading
        viewModelScope.launch {
            val saved = walletService.saveAutoTopUp(c)
            state.value = if (saved) PaymentAutoTopUpState.Enabled(::finish) else PaymentAutoTopUpState.Failed(::finish)
        }
    }

    private fun disable() {
        state.value = PaymentAutoTopUpState.Loading
        viewModelScope.launch {
            state.value = if (walletService.deleteAutoTopUp()) PaymentAutoTopUpState.Disabled(::finish) else PaymentAutoTopUpState.Failed(::finish)
        }
    }

    /** The outcome of the 3-D Secure check the funding card asked for. */
    fun onAuthenticated(success: Boolean) {
        // Skips Loading and goes straight to the final message, whose confirm closes the screen
        // through finish.
        state.value = if (success) PaymentAutoTopUpState.Enabled(::finish) else PaymentAutoTopUpState.Failed(::finish)
    }

    private companion object {
        /**
         * Four values each, matching the four buttons that options fills.
         */
        val THRESHOLDS = listOf(10, 20, 50, 100)
        val AMOUNTS = listOf(25, 50, 100, 200)
    }
}
