/*
 * Callback for the new-email field that stores each typed value in the held MutableState, so the
 * screen recomposes.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.runtime.MutableState

internal class NewEmailInputUpdater(newEmailInput: MutableState<String>) : (String) -> Unit {
    private val updater = { input: String -> newEmailInput.value = input }
    override fun invoke(input: String) {
        updater(input)
    }
}
