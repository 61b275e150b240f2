/*
 * A standalone back arrow, the same control that AppBar and BackTopBar put in their navigation
 * slot, usable outside a top bar.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Back arrow that calls onBack when tapped.
 */
@Composable
fun BackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
