package accountrecovery

/**
 * A state holding only a phone number counts as having no credential.
 */
fun AccountRecoveryCredentialsState.hasCredential(): Boolean {
    return firstCredential() != null
}

/**
 * Priority order is klarna, email, google, facebook. The first non-null wins.
 */
fun AccountRecoveryCredentialsState.firstCredential(): Credential2? {
    // Phone number credentials are not taken into account here.
    return klarna
        ?: email
        ?: google
        ?: facebook
}
