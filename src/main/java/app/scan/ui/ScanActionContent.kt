/*
 * Picks the action content for a type code, and each branch casts the untyped data to the form it
 * needs.
 */
package app.scan.ui

import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import components.ActionButton

@Composable
fun ScanActionContent(
    type: Int,
    data: Any
) = when (type) {
    // Type 0: data must be a () -> Unit close callback, shown as the scan icon button.
    0 -> {
        val onClose = data as () -> Unit
        IconButton(
            onClick = { onClose() },
            content = ScanComposables.iconLambda
        )
    }

    // Type 1: data is the click callback for an "understood" action button.
    1 -> ActionButton(text = stringResource(id = R.string.generic_hint_understood), onClick = data as () -> Unit)

    else -> {
        val contentColor = LocalContentColor.current
        // Example: in a light theme with content luminance 0.8, the check is true, so alpha is 1;
        // otherwise it is 0.87.
        val highContrast = if (MaterialTheme.colors.isLight) {
            contentColor.luminance() > 0.5
        } else {
            contentColor.luminance() < 0.5
        }
        // Any other type: data must be a composable lambda, which then runs under that alpha.
        CompositionLocalProvider(
            LocalContentAlpha provides if (highContrast) 1f else 0.87f,
            content = data as @Composable () -> Unit
        )
    }
}
