/*
 * Two composables, each drawing a TextButton with a leading icon from the given drawable id and
 * with text and colours read from resources. ForegroundSheet sends its click to onDismiss and is
 * enabled only while expanded. CouponsSheetPlaceholder uses fixed background and text colours.
 */
package quatevo

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.scaffold.ButtonSize
import app.scaffold.TextButton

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
        leadingIcon = {
            Icon(painterResource(icon), "")
        },
        enabled = expanded
    )
}

/**
 * The click handler does nothing, so this button never reacts to taps.
 */
@Composable
internal fun CouponsSheetPlaceholder(
    icon: Int,
    size: ButtonSize,
    modifier: Modifier
) {
    TextButton(
        text = stringResource(2131886440),
        onClick = {},
        modifier = modifier,
        size = size,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(2131099955)),
        textColor = colorResource(2131100595),
        leadingIcon = { Icon(painterResource(icon), "") }
    )
}
