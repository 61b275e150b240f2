/*
 * Renders a string resource as a single ellipsized line. Its color and text style come from the
 * design system's composition locals, so callers pass only the resource id and an optional
 * modifier.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import app.designsystem.bubble.localColors
import app.designsystem.bubble.LocalTypography

@Composable
fun showLocalizedText(
    text: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(text),
        modifier = modifier,
        color = localColors.current.containerColors.containerDefault.default,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.textStyles.mdTokens.compactBodyStyles.medium,
    )
}
