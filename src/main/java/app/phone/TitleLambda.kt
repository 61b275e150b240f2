/*
 * Builds a composable that shows the string resource titleResId as plain Text.
 */
package app.phone

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

fun TitleLambda(
    @StringRes titleResId: Int,
): @Composable () -> Unit = {
    Text(text = stringResource(id = titleResId))
}
