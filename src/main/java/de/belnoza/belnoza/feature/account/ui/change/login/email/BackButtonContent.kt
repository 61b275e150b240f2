/*
 * Top bar with one ActionButton whose click calls the activity's onBackPressed through
 * BackPressedReference.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.runtime.Composable
import app.ui.compose.ActionButton

@Composable
internal fun BackButtonContent(activity: ChangeLoginMethodEmailActivity) {
    ActionButton(
        onClick = BackPressedReference(activity)
    )
}
