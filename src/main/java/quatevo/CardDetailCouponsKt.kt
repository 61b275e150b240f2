package quatevo

import W.V_2
import W.u1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import scaffold.ButtonSize
import scaffold.TextButton

/**
 * The button is disabled while expanded is false. onDismiss defaults to doing nothing.
 */
@Composable
internal fun ForegroundSheet(
    icon: Int,
    size: ButtonSize,
    modifier: Modifier,
    expanded: Boolean = true,
    onDismiss: () -> Unit = {}
) {
    TextButton(
        text = stringResource(2131886456),
        onClick = onDismiss,
        modifier = modifier,
        size = size,
        icon = {
            u1_2.b(painterResource(icon), "")
        },
        enabled = expanded
    )
}

@Composable
internal fun CouponsSheetPlaceholder(
    icon: Int,
    size: ButtonSize,
    modifier: Modifier
) {
    // A placeholder button: its click does nothing and its colors are fixed resources rather than
    // caller-supplied.
    TextButton(
        text = stringResource(2131886440),
        onClick = {},
        modifier = modifier,
        size = size,
        colors = V_2.a(colorResource(2131099955)),
        contentColor = colorResource(2131100595),
        icon = { u1_2.b(painterResource(icon), "") }
    )
}
