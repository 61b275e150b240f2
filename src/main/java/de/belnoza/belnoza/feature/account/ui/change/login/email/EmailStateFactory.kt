/*
 * Initializer for rememberSaveable that returns a new MutableState holding an empty string on each
 * call.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmailStateFactory : () -> MutableState<String> {
    private val factory = { mutableStateOf("") }
    override fun invoke(): MutableState<String> {
        return factory()
    }
}
