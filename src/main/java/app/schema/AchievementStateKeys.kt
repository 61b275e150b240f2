/*
 * Same two keys, in the same order, as AchievementReferenceKeys, held in its own lazy value.
 */
package app.schema

import ei.q_2

val AchievementStateKeys by lazy {
    q_2.a_2.a(
        "achievement_reference",
        "state",
    )
}
