/*
 * Binds an index, a count and a modifier so that a PagerIndicator can be drawn later through a
 * no-argument composable call.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ItemModifierLambda (
    private val index: Int,
    private val count: Int,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        PagerIndicator(
            index = index,
            count = count,
            modifier = modifier,
        )
    }
}
