/*
 * On creation, fetches the card's insurance once and turns it into display state. The coverage is
 * formatted as money and the duration as a plural-aware day count. Two click callbacks emit
 * actions for the activity. If the backend returns nothing, no state is ever published.
 */
package de.belnoza.pay.ui.settings.insurance

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tracking.EventSink
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import insurancedetails.InsuranceDetailsState
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The purchase protection of the payment card, as the pay backend describes it.
 */
class InsuranceDetailsViewModel(
    private val walletService: WalletService,
    private val resources: Resources,
    val analytics: EventSink
) : BaseViewModel<InsuranceDetailsAction, InsuranceDetailsState>() {

    /**
     * Interface for the factory that the activity's provider calls to build this view model.
     */
    interface Factory2 {
        fun create(): InsuranceDetailsViewModel
    }

    private val state = MutableLiveData<InsuranceDetailsState>()
    override val uiStates: LiveData<InsuranceDetailsState> = state

    init {
        viewModelScope.launch {
            // Returning here leaves the LiveData without any value, so observers receive nothing.
            val insurance = walletService.getInsurance() ?: return@launch
            // durationDays is passed twice, once to pick the plural form and once as the value
            // filled into it. The terms callback captures this insurance, so it opens the URL that
            // was loaded.
            state.value = InsuranceDetailsState(
                money = DenominationFormatter.format(insurance.coverage),
                duration = resources.getQuantityString(R.plurals.pay_insurance_details_days, insurance.durationDays, insurance.durationDays),
                onLearnMoreClicked = { sendAction(InsuranceDetailsAction.LearnMoreAction) },
                onTermsClicked = { sendAction(InsuranceDetailsAction.OpenUrlAction(insurance.termsUrl)) }
            )
        }
    }
}
