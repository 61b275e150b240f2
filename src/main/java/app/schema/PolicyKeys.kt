/*
 * Lazily computes q_2.a_2.a once, on first read, over five policy field names.
 */
package app.schema

import ei.q_2

val PolicyKeys by lazy {
    q_2.a_2.a(
        "coverage_period",
        "effective_date",
        "policy_number",
        "sum_insured",
        "terms_link"
    )
}
