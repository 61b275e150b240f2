/*
 * Renders an IconButton whose click handler is a CallbackInvoker kept in the composer's remembered
 * slot. That wrapper stays the same across recompositions until onBackClick changes.
 */
package giftcards.detail.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer

class BackButtonComposable(
    val onBackClick: () -> Unit
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the arguments are unchanged and the composer allows skipping
        if ((changed and 11) != 2 || !composer.skipping) {
            composer.startReplaceableGroup(-1135590044)
            val callbackChanged = composer.changed(onBackClick)
            var remembered = composer.rememberedValue()
            // A new wrapper is built on the first pass, while the slot still holds Composer.Empty,
            // or when onBackClick differs from the callback compared last time.
            if (callbackChanged || remembered == Composer.Empty) {
                remembered = CallbackInvoker(onBackClick)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            // The icon content is read from DetailScreenSingletons.
            IconButton(remembered as () -> Unit, null, false, null, DetailScreenSingletons.backIconContent, composer, 24576, 14)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
