/*
 * Keys ecb, issuer and markup_over_ecb, evaluated once when first read.
 */
package app.schema

import ei.q_2

val EcbMarkupKeys by lazy {
    q_2.a_2.a(
        "ecb",
        "issuer",
        "markup_over_ecb",
    )
}
