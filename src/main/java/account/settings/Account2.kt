/*
 * A sealed set of account kinds, with an object for no account; only GoogleAccount carries both a
 * name and a nullable email.
 */
package account.settings

sealed class Account2 {
    object NoAccount : Account2()
    data class GoogleAccount(val name: String, val email: String?) : Account2()
    data class FacebookAccount(val name: String) : Account2()
    data class EmailAccount(val name: String) : Account2()
    data class KlarnaAccount(val email: String) : Account2()
}
