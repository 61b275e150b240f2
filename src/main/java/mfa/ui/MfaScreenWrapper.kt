/*
 * Renders OtpContent for the given OtpState and adds no layout or logic.
 */
package mfa.ui

import androidx.compose.runtime.Composable
import app.ui.compose.OtpState
import de.belnoza.belnoza.feature.account.ui.mfa.OtpContent

@Composable
internal fun MfaScreenWrapper(state: OtpState) {
    OtpContent(state)
}
