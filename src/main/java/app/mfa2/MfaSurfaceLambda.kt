/*
 * Composable content that draws a TextButton. Its click runs the captured callback, and its label
 * is the shared OK text from MfaComposables.
 */
package app.mfa2

import androidx.compose.runtime.Composer

internal class MfaSurfaceLambda(private val content: Function0<Unit>) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Only skip when nothing changed and the composer allows skipping
        if (p2 and 0xB != 2 || !p1!!.skipping) {
            // Only onClick, the content slot and the composer are supplied. The trailing masks
            // leave the remaining TextButton parameters at their defaults.
            androidx.compose.material.TextButton(
                content,
                null, false, null, MfaComposables.okButtonContent, p1,
                0x30000000, 0x1FE
            )
        } else p1.skipToGroupEnd()
    }
}
