/*
 * Calling this object in composition renders the account header.
 */
package app.account

import androidx.compose.runtime.Composable

class FlagContentWrapper(private val changedFlags: Int) {
    @Composable
    operator fun invoke() {
        AccountComponents.AccountHeader()
    }
}
