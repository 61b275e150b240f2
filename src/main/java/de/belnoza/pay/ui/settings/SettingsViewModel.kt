/*
 * Fetches the card and the insurance at the same time in init, then publishes one SettingsState
 * built from whether each came back non-null. Each row wraps a fixed SettingsAction, and tapping
 * it sends that action.
 */
package de.belnoza.pay.ui.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.asset.LocalizedText
import app.hint.HintState
import app.hint.HintStyle
import de.belnoza.belnoza.pay.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import lw.SettingsRow
import nz.SettingsState
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The payment card settings: the PIN, auto top-up and budget rows need a card, the purchase
 * protection row the card's insurance; without a card a hint says so.
 */
class SettingsViewModel(
    private val walletService: WalletService,
    private val resources: Resources
) : BaseViewModel<SettingsAction, SettingsState>() {

    interface Factory {
        fun create(): SettingsViewModel
    }

    /**
     * Has no initial value; the screen gets its first state only after both requests have
     * returned.
     */
    private val state = MutableLiveData<SettingsState>()
    override val uiStates: LiveData<SettingsState> = state

    init {
        viewModelScope.launch {
            val card = async { walletService.getCard() }
            val insurance = async { walletService.getInsurance() }
            // Waits for both requests, so the slower one decides when the rows appear.
            state.value = state(card.await() != null, insurance.await() != null)
        }
    }

    /**
     * The action is captured when the row is built, so every tap on the row sends that same
     * action.
     */
    private fun row(id: String, title: Int, action: SettingsAction, subtitle: Int? = null) =
        SettingsRow(id, title, subtitle) { sendAction(action) }

    /**
     * Budget, PIN and auto top-up rows appear only with a card, and purchase protection only with
     * insurance. The no-card hint appears exactly when there is no card. The freeze, card number,
     * FAQ, terms, benefits and exchange rate rows are always present, and the FAQ and terms URLs
     * are read from resources each time this runs.
     */
    private fun state(hasCard: Boolean, insured: Boolean) = SettingsState(
        budget = if (hasCard) row("budget", R.string.pay_settings_row_budget, SettingsAction.OpenBudget) else null,
        pin = if (hasCard) row("pin", R.string.pay_settings_row_pin, SettingsAction.OpenPin) else null,
        freeze = row("freeze", R.string.pay_settings_row_freeze, SettingsAction.OpenFreeze),
        autoTopUp = if (hasCard) row("auto_top_up", R.string.pay_settings_row_auto_top_up, SettingsAction.OpenAutoTopUp) else null,
        payingOnline = row("card_number", R.string.pay_settings_row_card_number, SettingsAction.OpenCardNumber),
        questions = row("faq", R.string.pay_settings_row_faq, SettingsAction.OpenUrl(resources.getString(R.string.pay_settings_faq_url))),
        terms = row("terms", R.string.pay_settings_row_terms, SettingsAction.OpenUrl(resources.getString(R.string.pay_settings_terms_url))),
        purchaseProtection = if (insured) row("insurance", R.string.pay_settings_row_insurance, SettingsAction.OpenInsurance()) else null,
        benefits = row("benefits", R.string.pay_settings_row_benefits, SettingsAction.OpenBenefits),
        hint = if (hasCard) null else HintState(HintStyle.defaultStyle, body = LocalizedText.ResourceText(R.string.pay_settings_no_card_hint)),
        exchangeRates = row("fx", R.string.pay_settings_row_fx, SettingsAction.OpenFx, R.string.pay_settings_row_fx_subtitle)
    )
}
