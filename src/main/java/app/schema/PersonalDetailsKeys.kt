/*
 * Lazily computes q_2.a_2.a once, on first read, over five personal details field names.
 */
package app.schema

import ei.q_2

val PersonalDetailsKeys by lazy {
    q_2.a_2.a(
        "address",
        "date_of_birth",
        "firstname",
        "lastname",
        "middlename"
    )
}
