package mfa.model

/**
 * Immutable, holding the single code under its snake_case annotation name.
 */
data class MfaCode(
    @V7.b_2("mfa_code")
    val code: String,
)
