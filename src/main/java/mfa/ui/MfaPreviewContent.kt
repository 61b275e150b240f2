/*
 * Renders only the LoadingIndicator, with no state or parameters of its own.
 */
package mfa.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.mfa.LoadingIndicator

@Composable
internal fun MfaPreviewContent() {
    LoadingIndicator()
}
