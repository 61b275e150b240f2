/*
 * Models login options as a closed set of variants, each carrying its AuthSource, so a when over
 * them needs no else branch.
 */
package app.auth

import auth.AuthSource

sealed interface LoginMethod {
    val authSource: AuthSource

    data class Google(override val authSource: AuthSource) : LoginMethod
    data class Email(override val authSource: AuthSource, val email: String? = null) : LoginMethod
    data class Facebook(override val authSource: AuthSource) : LoginMethod
    data class Klarna(
        override val authSource: AuthSource,
        val skipLegalDialog: Boolean = false,
    ) : LoginMethod
}
