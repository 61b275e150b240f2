/*
 * Six sorted authentication key names, evaluated once on the first property access.
 */
package app.schema

import ei.q_2

val AuthenticationKeys by lazy {
    q_2.a_2.a(
        "action",
        "authentication_id",
        "authentication_url",
        "configuration",
        "execute_immediately",
        "request_identifier",
    )
}
