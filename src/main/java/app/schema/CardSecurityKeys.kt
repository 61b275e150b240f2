/*
 * Lazily computes q_2.a_2.a once, on first read, over three card security field names.
 */
package app.schema

import ei.q_2

val CardSecurityKeys by lazy {
    q_2.a_2.a(
        "brand_reference",
        "identification_numbers",
        "security_code_length"
    )
}
