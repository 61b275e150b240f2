/*
 * Sealed set of sign-in options, each carrying an AuthSource; Klarna adds a legal-dialog flag and
 * Email an optional address.
 */
package auth

sealed interface AuthMethod {
    val authSource: AuthSource

    data class Facebook(override val authSource: AuthSource) : AuthMethod
    data class Google(override val authSource: AuthSource) : AuthMethod
    data class Klarna(override val authSource: AuthSource, val skipLegalDialog: Boolean) : AuthMethod

    data class Email(override val authSource: AuthSource, val email: String? = null) : AuthMethod
}
