/*
 * Callback for the code field that writes each new input into the held MutableState, which makes
 * the screen recompose.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.runtime.MutableState

internal class EmailVerificationInputUpdater(emailInput: MutableState<String>) : (String) -> Unit {
    private val emailUpdate = { input: String -> emailInput.value = input }
    override fun invoke(input: String) {
        emailUpdate(input)
    }
}
