/*
 * Two keys, external_details and target, computed lazily on first use.
 */
package app.schema

import ei.q_2

val ExternalTargetKeys by lazy {
    q_2.a_2.a(
        "external_details",
        "target",
    )
}
