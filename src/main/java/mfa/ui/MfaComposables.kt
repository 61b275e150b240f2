/*
 * Provides a RowScope composable lambda that renders the localized retry-mail string as text, used
 * as TextButton content.
 */
package mfa.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R

internal val buttonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.otp_mfa_retry_mail))
}
