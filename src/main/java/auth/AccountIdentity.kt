package auth

/**
 * How a registered account logs in, as the login hub shows it: with an email, Google or Klarna
 * login and its name, as a guest (a login without a name to show), or none.
 */
sealed class AccountIdentity {
    data class Email(val name: String) : AccountIdentity()
    data class Google(val name: String) : AccountIdentity()
    data class Klarna(val name: String) : AccountIdentity()
    object Guest : AccountIdentity()
    object None : AccountIdentity()
}
