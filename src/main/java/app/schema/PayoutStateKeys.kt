/*
 * Keys payout_recipient and state, computed on first read and then reused.
 */
package app.schema

import ei.q_2

val PayoutStateKeys by lazy {
    q_2.a_2.a(
        "payout_recipient",
        "state",
    )
}
