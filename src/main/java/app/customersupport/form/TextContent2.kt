/*
 * Composable wrapper that shows its fixed string as one Text.
 */
package app.customersupport.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class TextContent2(private val text: String) {
  @Composable
  operator fun invoke() {
    Text(text = text)
  }
}
