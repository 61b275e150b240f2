/*
 * Builds the registration screen's state from two feature availability checks and exposes it
 * through the base view model's uiStates. The state is computed once and never updated afterwards.
 */
package account.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import app.base.Action
import app.base.BaseViewModel
import di.factory.FeatureAvailabilityService

class AccountRegisterViewModel(
    featureAvailabilityService: FeatureAvailabilityService,
) : BaseViewModel<Action, AccountRegisterUiState>() {

    /**
     * The liveData builder runs this block once an observer becomes active and emits a single
     * state.
     */
    val uiState: LiveData<AccountRegisterUiState> = liveData {
        val isVelveViaAvailable = featureAvailabilityService.isVelveViaSupported()
        val isGoogleLoginAvailable = featureAvailabilityService.isPlayServicesAvailable()
        // VelveVia availability switches off both email and Google sign-up; e.g. VelveVia false
        // and Play Services true gives email true, VelveVia false and Google true.
        emit(
            AccountRegisterUiState(
                isSignUpWithEmailAvailable = !isVelveViaAvailable,
                isVelveViaAvailable = isVelveViaAvailable,
                isGoogleLoginAvailable = !isVelveViaAvailable && isGoogleLoginAvailable,
            )
        )
    }

    override val uiStates: LiveData<AccountRegisterUiState>
        get() = uiState
}
