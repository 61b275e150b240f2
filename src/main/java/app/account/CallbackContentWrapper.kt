/*
 * Calling this object in composition renders the account delete section with the stored callback.
 */
package app.account

import androidx.compose.runtime.Composable

class CallbackContentWrapper(
    private val changedFlags: Int,
    private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        AccountComponents.AccountDeleteSection(content)
    }
}
