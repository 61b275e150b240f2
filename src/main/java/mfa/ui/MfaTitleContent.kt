/*
 * Resolves the string resource id in the current composition and shows it as plain Text.
 */
package mfa.ui

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun MfaTitleContent(@StringRes titleId: Int) {
    Text(stringResource(titleId))
}
