/*
 * Builds the items of a dropdown menu: an optional first item followed by two fixed items. Each
 * item's click handler is a wrapper that holds its action together with the shared expandedState.
 * Each wrapper is stored in the composer's remembered slots and rebuilt only when its action
 * changes, so the handlers keep their identity across recompositions.
 */
package giftcards.detail.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class DropdownMenuContent(
    val firstAction: (() -> Unit)?,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val expandedState: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skip when the arguments are unchanged and the composer allows skipping
        if ((changed and 81) != 16 || !composer.skipping) {
            // This outer group around the optional item keeps the slot layout of the next two
            // items the same whether or not firstAction is present.
            composer.startReplaceableGroup(-1488398931)
            // When firstAction is null, no first item is emitted and no wrapper is remembered for
            // it.
            if (firstAction != null) {
                composer.startReplaceableGroup(-1488398830)
                val actionChanged = composer.changed(firstAction)
                var remembered = composer.rememberedValue()
                // The wrapper is rebuilt on first composition, while the slot holds
                // Composer.Empty, or when firstAction differs from the value compared last time.
                // Only the action is compared, so a different expandedState object on its own
                // keeps the old wrapper.
                if (actionChanged || remembered == Composer.Empty) {
                    remembered = DismissAndResetAction(firstAction, expandedState)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                DropdownMenuItem(remembered as () -> Unit, null, false, null, null, DetailScreenSingletons.firstMenuItemContent, composer, 196608, 30)
            }
            composer.endReplaceableGroup()
            // The second and third items follow the same remember-and-rebuild pattern. Each sits
            // in its own group so that their slots stay separate.
            composer.startReplaceableGroup(-1488398537)
            val first = composer.changed(secondAction)
            var second = composer.rememberedValue()
            if (first || second == Composer.Empty) {
                second = HideAndResetAction(secondAction, expandedState)
                composer.updateRememberedValue(second)
            }
            composer.endReplaceableGroup()
            DropdownMenuItem(second as () -> Unit, null, false, null, null, DetailScreenSingletons.secondMenuItemContent, composer, 196608, 30)
            composer.startReplaceableGroup(-1488398257)
            val first1 = composer.changed(thirdAction)
            var second1 = composer.rememberedValue()
            if (first1 || second1 == Composer.Empty) {
                second1 = CloseAndResetAction(thirdAction, expandedState)
                composer.updateRememberedValue(second1)
            }
            composer.endReplaceableGroup()
            DropdownMenuItem(second1 as () -> Unit, null, false, null, null, DetailScreenSingletons.thirdMenuItemContent, composer, 196608, 30)
        } else {
            // When skipped, the items emitted before are left unchanged.
            composer.skipToGroupEnd()
        }
    }
}
