/*
 * Three screen states: anonymous with no stored data, anonymous with cards or passes, and
 * registered, which carries its identity.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import auth.AccountIdentity
import app.base.UiState

sealed class AccountLoginState : UiState() {
    data class AnonymousAccount(val isVelveViaAvailable: Boolean) : AccountLoginState()

    data class AnonymousAccountWithData(val isVelveViaAvailable: Boolean) : AccountLoginState()

    data class RegisteredAccount(val method: AccountIdentity?) : AccountLoginState()
}
