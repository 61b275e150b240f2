/*
 * Eight requirement keys; the fulfilled variants of description and title sit beside the plain
 * ones.
 */
package app.schema

import ei.q_2

val RequirementKeys by lazy {
    q_2.a_2.a(
        "action",
        "claimable_credits",
        "description",
        "description_fulfilled",
        "requirement",
        "title",
        "title_fulfilled",
        "weight",
    )
}
