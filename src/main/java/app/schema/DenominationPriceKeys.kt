/*
 * Three alphabetical keys, denomination, identifier and price, built on first read.
 */
package app.schema

import ei.q_2

val DenominationPriceKeys by lazy {
    q_2.a_2.a(
        "denomination",
        "identifier",
        "price",
    )
}
