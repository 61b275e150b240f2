/*
 * Wraps the activity as a no-argument callback that runs its back-press handling.
 */
package de.belnoza.belnoza.feature.account.ui.auth

internal class BackPressedReference(private val activity: AccountSettingsActivity) :
    Function0<Unit> {
    override fun invoke() = activity.onBackPressed()
}
