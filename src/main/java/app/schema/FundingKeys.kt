package app.schema

import ei.q_2

/**
 * Four funding keys, amount through threshold, in alphabetical order, built lazily.
 */
val FundingKeys by lazy {
    q_2.a_2.a(
        "amount",
        "funding_card_reference",
        "mode",
        "threshold",
    )
}
