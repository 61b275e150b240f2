/*
 * Wraps the activity's back handling as a callback.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

fun BackPressedAction(activity: SettingsAchievementActivity): () -> Unit {
    return { activity.onBackPressed() }
}
