/*
 * Builds a composable text button that shows the shared OK label and runs onAction when clicked.
 */
package app.phone

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun ActionLambda(
    onAction: () -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = onAction,
        content = ComposableSingletons.okButton
    )
}
