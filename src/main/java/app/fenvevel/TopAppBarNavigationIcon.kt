/*
 * Navigation slot content for a top app bar. It shows an IconButton with the help icon content and
 * forwards clicks to the given callback through a remembered CallbackForwarder.
 */
package app.fenvevel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class TopAppBarNavigationIcon(
    val callback: () -> Unit,
) : Lambda<Unit>(3), (RowScope, Composer, Int) -> Unit {

    override operator fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Mask 81 keeps bits 0, 4 and 6, and only a value of exactly 16 while skipping reuses the
        // previous output. For example, 17 masks to 17 and recomposes.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1_306_979_783)

            val callback = callback
            val callbackChanged = composer.changed(callback)
            var rememberedValue = composer.rememberedValue()

            // The forwarder is rebuilt only for a new callback or an empty slot, which keeps the
            // click lambda stable across recompositions so IconButton can skip.
            if (callbackChanged || rememberedValue == Composer.Empty) {
                rememberedValue = CallbackForwarder(callback)
                composer.updateRememberedValue(rememberedValue)
            }

            @Suppress("UNCHECKED_CAST")
            val rememberedOnClick = rememberedValue as () -> Unit
            composer.endReplaceableGroup()

            IconButton(
                rememberedOnClick,
                null,
                false,
                null,
                AssistantComposables.helpIconLambda,
                composer,
                24576,
                0x0000_000E,
            )
        }
    }
}
