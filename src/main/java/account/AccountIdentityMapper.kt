package account

import accountrecovery.AccountRecoveryCredentialsState
import auth.AccountIdentity

/**
 * The login of the account, in the priority order klarna, email, google; a Facebook login has no
 * name to show (Guest). A phone number alone is no login, so it gives None.
 */
fun AccountRecoveryCredentialsState.buildAuthMethod(): AccountIdentity = when {
    klarna != null -> AccountIdentity.Klarna(klarna.email)
    email != null -> AccountIdentity.Email(email.name)
    google != null -> AccountIdentity.Google(google.email ?: google.name)
    facebook != null -> AccountIdentity.Guest
    else -> AccountIdentity.None
}
