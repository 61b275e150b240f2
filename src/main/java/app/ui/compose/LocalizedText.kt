package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import app.designsystem.bubble.AppColors
import app.designsystem.bubble.LocalTypography

@Composable
fun showLocalizedText(
    text: Int,
    modifier: Modifier = Modifier,
) {
    // The text is a string resource id. It is held to one line and ellipsized, so long
    // translations are cut off instead of wrapping.
    Text(
        text = stringResource(text),
        modifier = modifier,
        color = AppColors.localColors.current.containerColors.primary.color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.compactTypography.body.medium.style,
    )
}
