/*
 * Keys requirement_type and total_fulfillment_count, passed lazily once and then cached.
 */
package app.schema

import ei.q_2

val RequirementTypeKeys by lazy {
    q_2.a_2.a(
        "requirement_type",
        "total_fulfillment_count",
    )
}
