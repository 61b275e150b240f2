package app.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors

@Composable
fun Content(
    id: Int,
    modifier: Modifier = Modifier,
) {
    val text = stringResource(id = id)
    // Always one line; text wider than the available space ends in an ellipsis instead of
    // wrapping.
    Text(
        modifier = modifier,
        text = text,
        color = localColors.current.iconColors.iconDefault.default,
        style = LocalTypography.current.textStyles.smTokens.bodyStyles.medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
