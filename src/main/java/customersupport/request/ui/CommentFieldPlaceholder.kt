/*
 * Returns a composable lambda that shows the given text in a Text.
 */
package customersupport.request.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal fun commentFieldPlaceholder(text: String): @Composable () -> Unit = {
    Text(text)
}
