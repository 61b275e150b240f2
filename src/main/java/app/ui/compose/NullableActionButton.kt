/*
 * Shows an IconButton with ActionIcon that calls action, and shows nothing when action is null.
 */
package app.ui.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun NullableActionButton(action: (() -> Unit)?) {
    action?.let {
        IconButton(onClick = { it() }, content = { ActionIcon() })
    }
}
