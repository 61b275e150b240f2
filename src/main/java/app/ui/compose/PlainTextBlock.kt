/*
 * Shows the given string as a Text with the default style.
 */
package app.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun PlainTextBlock(text: String) {
    Text(text = text)
}
