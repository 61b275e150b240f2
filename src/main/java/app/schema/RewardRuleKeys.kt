/*
 * Lazily computes q_2.a_2.a once, on first read, over two reward rule field names.
 */
package app.schema

import ei.q_2

val RewardRuleKeys by lazy {
    q_2.a_2.a(
        "minimum_amount",
        "multiplier"
    )
}
