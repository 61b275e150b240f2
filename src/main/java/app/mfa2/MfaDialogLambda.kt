/*
 * Composable callback that calls MfaBackButton again with the text resource, click handler and
 * flags captured at construction, and ignores the p2 it receives.
 */
package app.mfa2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.mfa.MfaBackButton

internal class MfaDialogLambda(
    private val textResId: Int,
    private val flags: Int,
    private val onClick: Function0<Unit>,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(p1: Composer?, p2: Int) {
        // The captured flags get their lowest bit set and pass through updateChangedFlags before
        // reaching MfaBackButton.
        MfaBackButton(textResId, updateChangedFlags(flags.or(1)), p1, onClick)
    }
}
