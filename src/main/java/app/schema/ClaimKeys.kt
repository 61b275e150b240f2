/*
 * Five claim-related keys in alphabetical order, built lazily and then cached.
 */
package app.schema

import ei.q_2

val ClaimKeys by lazy {
    q_2.a_2.a(
        "claim_timestamp",
        "is_claimed",
        "link",
        "link_share_timestamp",
        "message",
    )
}
