/*
 * Six transaction keys, amount to timestamp, in alphabetical order, computed on first read.
 */
package app.schema

import ei.q_2

val TransactionKeys by lazy {
    q_2.a_2.a(
        "amount",
        "brand",
        "description",
        "source",
        "state",
        "timestamp",
    )
}
