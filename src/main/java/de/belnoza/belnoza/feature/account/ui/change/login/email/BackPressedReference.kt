/*
 * Wraps the activity's onBackPressed as a function object, bound once when constructed.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

internal class BackPressedReference(activity: ChangeLoginMethodEmailActivity) : () -> Unit {
    private val backPressed = activity::onBackPressed
    override fun invoke() {
        backPressed()
    }
}
