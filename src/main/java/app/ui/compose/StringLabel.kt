package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A plain text label showing the string resource labelId.
 */
@Composable
fun StringLabel(@StringRes labelId: Int, modifier: Modifier = Modifier) {
    Text(text = stringResource(id = labelId), modifier = modifier)
}
