/*
 * Captures an item's index, total count, nullable badge count and click handler, and later renders
 * ItemContent through a no-argument composable call.
 */
package onboarding3

import androidx.compose.runtime.Composable

internal class ItemContentLambda (
    private val index: Int,
    private val count: Int,
    private val badgeCount: Int?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ItemContent(
            index = index,
            count = count,
            badgeCount = badgeCount,
            onClick = onClick,
        )
    }
}
