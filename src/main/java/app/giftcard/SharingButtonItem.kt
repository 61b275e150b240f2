/*
 * Wraps ShowSharingBlock as a lazy list item, so an instance can be passed directly as the content
 * of a LazyColumn item.
 */
package app.giftcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.contrast.ContrastColors

class SharingButtonItem(
    private val onClick: () -> Unit,
    private val giftCard: ContrastColors?,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) = ShowSharingBlock(onClick, giftCard)
}
