/*
 * Caches q_2.a_2.a for achievement_reference and state after the first read.
 */
package app.schema

import ei.q_2

val AchievementReferenceKeys by lazy {
    q_2.a_2.a(
        "achievement_reference",
        "state",
    )
}
