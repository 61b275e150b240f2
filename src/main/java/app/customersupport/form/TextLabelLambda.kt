package app.customersupport.form

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Slot content that shows the given text with the default style.
fun textLabel(text: String): @Composable () -> Unit = {
    Text(text)
}
