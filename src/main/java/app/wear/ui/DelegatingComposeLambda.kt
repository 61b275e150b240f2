/*
 * Keeps a click handler and a modifier and, when invoked during composition, draws one of two
 * buttons, handing both values on unchanged.
 */
package app.wear.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wear.SyncButton
import onboarding3.OnboardingButton

/**
 * Because kind is fixed at construction, one instance draws the same button on every invoke.
 */
internal class DelegatingComposeLambda(
    val changed: Int,
    val kind: Int,
    val modifier: Modifier,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // kind 0 shows the sync button, any other kind the onboarding button
        if(kind == 0) {
            return SyncButton(onClick = onClick, modifier = modifier)
        } else {
            return OnboardingButton(onClick = onClick, modifier = modifier)
        }
    }
}
