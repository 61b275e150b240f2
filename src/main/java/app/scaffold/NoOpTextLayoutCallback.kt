/*
 * Empty text-layout callback, the default for TextField's onTextLayout parameter.
 */
package app.scaffold

import androidx.compose.ui.text.TextLayoutResult

val NoOpTextLayoutCallback : (TextLayoutResult) -> Unit = {}
