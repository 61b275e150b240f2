/*
 * Wraps TopAppBar so a screen gets a bar whose only control is back navigation; the caller decides
 * what going back does.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Top bar with no title and a back arrow that calls onBack.
 */
@Composable
fun AppBar(onBack: () -> Unit) {
    // An empty Text fills TopAppBar's required title slot.
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // With a null content description the arrow is treated as decorative and has no
                // spoken label.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
