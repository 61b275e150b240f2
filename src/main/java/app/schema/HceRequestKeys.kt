package app.schema

import ei.q_2

/**
 * Three keys, hce_technical_id, request_identifier and state, computed once and then cached.
 */
val HceRequestKeys by lazy {
    q_2.a_2.a(
        "hce_technical_id",
        "request_identifier",
        "state",
    )
}
