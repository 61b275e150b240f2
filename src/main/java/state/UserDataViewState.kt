package state

import java.time.LocalDate
import ui.mvi.UiState
import validation.ValidationError

/** The personal details entered so far, and what the pay backend found missing in them. */
data class UserDataViewState(
    val firstName: String = "",
    val lastName: String = "",
    val birthday: LocalDate? = null,
    val street: String = "",
    val postalCode: String = "",
    val city: String = "",
    val country: String = "",
    val errors: List<ValidationError> = emptyList()
) : UiState()
