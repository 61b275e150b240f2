/*
 * A semantics block that sets no properties; ArcProgressIndicator passes it to its Canvas.
 */
package progress

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object NoOpDrawLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
