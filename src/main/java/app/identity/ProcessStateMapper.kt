/*
 * Each credential field that is non-null in the body is wrapped in its matching Credential2 type,
 * and null fields stay null in the result.
 */
package app.identity

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.Credential2
import auth.body.RecoveryCredentialsState
import b50.n_2

/**
 * Mapping from the identity service response body [RecoveryCredentialsState] to the account recovery
 * [AccountRecoveryCredentialsState]
 */
object ProcessStateMapper : n_2<RecoveryCredentialsState, AccountRecoveryCredentialsState> {
    /**
     * Only some values are copied: name for email, facebook and phone, name and email for google,
     * and just email for klarna. For example, a state with only phone set yields
     * Credential2.PhoneNumber with that name, and the other four fields are null.
     */
    override fun apply(state: RecoveryCredentialsState): AccountRecoveryCredentialsState =
        AccountRecoveryCredentialsState(
            email = state.email?.let { email -> Credential2.Email(email.name) },
            facebook = state.facebook?.let { facebook -> Credential2.Facebook(facebook.name) },
            google = state.google?.let { google -> Credential2.Google(google.name,google.email) },
            klarna = state.klarna?.let { klarna -> Credential2.Klarna(klarna.email) },
            phone = state.phone?.let { phone -> Credential2.PhoneNumber(phone.name) })
}
