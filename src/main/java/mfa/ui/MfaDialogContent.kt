/*
 * Passes the string id and the click handler straight through to WarningBanner.
 */
package mfa.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.mfa.WarningBanner

@Composable
fun MfaDialogContent(targetString: Int, onClick: () -> Unit) {
    WarningBanner(targetString, onClick)
}
