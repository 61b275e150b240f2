/*
 * One-off effects that end the email-change screen, either finishing after success or cancelling
 * from a warning.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import app.base.Action

sealed class ChangeLoginMethodEmailEffect : Action() {
    object FinishEffect : ChangeLoginMethodEmailEffect()
    object CancelEffect : ChangeLoginMethodEmailEffect()
}
