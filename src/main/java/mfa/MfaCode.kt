package mfa

import dg.b_2

/**
 * Renaming the property leaves the "mfa_code" string passed to b_2 unchanged.
 */
data class MfaCode(
    @field:b_2("mfa_code") val code: String
)
