/*
 * Hint actions: close, dismiss, a deep link kept as a string even when built from a Uri, or a
 * local callback.
 */
package app.hints

import android.net.Uri

sealed class HintAction {
    object Close : HintAction()

    object Dismiss : HintAction()

    data class DeepLink(val url: String) : HintAction() {
        constructor(uri: Uri) : this(uri.toString())
    }

    data class LocalAction(
        val action: () -> Unit
    ) : HintAction()
}
