/*
 * For id 0, shows the state as text, using an empty string when it is null; for any other id, runs
 * the composable held in the State.
 */
package app.scan.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun ScanTextOrContent(
    id: Int,
    state: Any?
) = when (id) {
    0 -> Text((state as String?) ?: "")
    else -> (state as State<@Composable () -> Unit>).value()
}
