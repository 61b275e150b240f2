/*
 * Content lambda that renders an IconButton with the back icon content and sends clicks through a
 * CallbackInvoker remembered in the slot table.
 */
package app.fenvevel

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class RememberedCallbackContent(
    private val callback: () -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        if (i and 0x0000_000B == 0x0000_0002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1_306_979_487)
            val callback = callback

            val callbackChanged = composer.changed(callback)

            var rememberedValue = composer.rememberedValue()

            // The wrapper is rebuilt only when the callback differs from the last composition or
            // the slot is empty. Otherwise IconButton receives the same click instance and can
            // skip.
            if (callbackChanged || rememberedValue == Composer.Empty) {
                rememberedValue = CallbackInvoker(callback)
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
                AssistantComposables.backIconLambda,
                composer,
                24576,
                0x0000_000E,
            )
        }
    }
}
