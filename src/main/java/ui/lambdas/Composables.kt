package ui.lambdas

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Holding the lambda in a val shares one instance across all uses.
 */
internal object Composables {
    // Label of the button that moves on to the next item.
    val content: @Composable () -> Unit = { Text("Next") }
}
