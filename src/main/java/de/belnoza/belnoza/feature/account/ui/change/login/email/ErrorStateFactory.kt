/*
 * Like EmailStateFactory, each call returns a new MutableState that starts as an empty string.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ErrorStateFactory : () -> MutableState<String> {
    private val factory = { mutableStateOf("") }
    override fun invoke(): MutableState<String> {
        return factory()
    }
}
