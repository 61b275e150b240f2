package de.belnoza.pay.ui.signup.userdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import java.time.LocalDate
import kotlinx.coroutines.launch
import state.UserDataViewState
import ui.mvi.BaseViewModel
import validation.ValidationError
import validation.ValidationErrorType
import wallet.WalletService

/**
 * The personal details of the card's holder, entered step by step (name, birthday, address) and
 * sent to the pay backend once the user confirmed them on the review.
 */
class UserDataViewModel(
    private val walletService: WalletService
) : BaseViewModel<UserDataAction, UserDataViewState>() {

    interface UserDataViewModelAssistedFactory {
        fun create(): UserDataViewModel
    }

    private val state = MutableLiveData(UserDataViewState())
    override val uiStates: LiveData<UserDataViewState> = state

    private val current: UserDataViewState get() = state.value!!

    fun onNameEntered(firstName: String, lastName: String) {
        state.value = current.copy(firstName = firstName.trim(), lastName = lastName.trim())
        sendAction(UserDataAction.ShowBirthdayEntry)
    }

    /** [birthday] is null when the fields give no date. */
    fun onBirthdayEntered(birthday: LocalDate?) {
        state.value = current.copy(birthday = birthday)
        sendAction(UserDataAction.ShowAddressAutocomplete)
    }

    /** The searched address goes into the address form as its street, to be completed there. */
    fun onAddressSearched(query: String) {
        state.value = current.copy(street = query.trim())
        sendAction(UserDataAction.ShowAddressEntry)
    }

    fun onAddressEntered(street: String, postalCode: String, city: String, country: String) {
        state.value = current.copy(
            street = street.trim(), postalCode = postalCode.trim(), city = city.trim(), country = country.trim().uppercase()
        )
        sendAction(UserDataAction.ShowReviewUserData)
    }

    /** Sends the reviewed details; the steps whose details the pay backend refused are shown again. */
    fun onConfirmed() {
        val details = current
        state.value = details.copy(errors = emptyList())
        sendAction(UserDataAction.ShowLoading)
        viewModelScope.launch {
            val body = JsonObject().apply {
                addProperty("first_name", details.firstName)
                addProperty("last_name", details.lastName)
                details.birthday?.let { addProperty("birthday", it.toString()) }
                addProperty("street", details.street)
                addProperty("postal_code", details.postalCode)
                addProperty("city", details.city)
                addProperty("country", details.country)
            }
            val missing = walletService.submitUserData(body)
            when {
                missing == null -> sendAction(UserDataAction.ShowReviewUserData)
                missing.isEmpty() -> sendAction(UserDataAction.FinishWithResult)
                else -> {
                    val errors = missing.mapNotNull { type ->
                        ValidationErrorType.values().firstOrNull { it.name == type }?.let { ValidationError(it) }
                    }
                    state.value = details.copy(errors = errors)
                    sendAction(UserDataAction.ShowValidationErrors(errors))
                }
            }
        }
    }
}
