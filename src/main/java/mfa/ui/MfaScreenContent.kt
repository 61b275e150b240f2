/*
 * Forwards the state, back-press handling and modifier to MfaScreen unchanged. The modifier is
 * passed by position, so it binds to MfaScreen's third parameter.
 */
package mfa.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.mfa.BackPressAction
import de.belnoza.belnoza.feature.account.ui.mfa.MfaScreen
import de.belnoza.belnoza.feature.account.ui.mfa.MfaState

@Composable
internal fun MfaScreenContent(
    mfaState: MfaState,
    onBackPressed: BackPressAction,
    modifier: Modifier
) {
    MfaScreen(
        state = mfaState,
        onBackPressed = onBackPressed,
        modifier
    )
}
