/*
 * Lazily computes q_2.a_2.a once, thread-safely, over four bank account field names.
 */
package app.schema

import ei.q_2

val BankAccountKeys by lazy {
    q_2.a_2.a(
        "account_number",
        "iban",
        "name",
        "sort_code"
    )
}
