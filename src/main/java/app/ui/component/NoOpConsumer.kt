/*
 * Supplies a reusable text-layout callback that ignores every result passed in.
 */
package app.ui.component

import androidx.compose.ui.text.TextLayoutResult

object NoOpConsumer : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // no-op
    }
}
