/*
 * Same layout as AppBar, except that the title slot shows the given text and the arrow forwards
 * its tap to onCancel.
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
 * Top bar with a title and a back arrow that calls onCancel.
 */
@Composable
fun BackTopBar(title: String, onCancel: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onCancel) {
                // The null description leaves the arrow without a spoken label.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
