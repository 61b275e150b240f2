/*
 * Holds one prebuilt composable lambda that shows the localized OK label. MfaSurfaceLambda passes
 * it as the content slot of its TextButton, so every such button reuses the same instance.
 */
package app.mfa2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

object MfaComposables {

    /**
     * Content for a RowScope slot. The row scope is not used, and Text gets only the resolved
     * string and the composer; the final mask leaves every other parameter at its default.
     */
    private object ButtonOkContent : Function3<RowScope, Composer?, Int, Unit> {
        override fun invoke(p1: RowScope, p2: Composer?, p3: Int) {
            // Only skip when nothing changed and the composer allows skipping
            if (p3 and 0x51 != 16 || !p2!!.skipping) {
                androidx.compose.material.Text(
                    stringResource(de.belnoza.belnoza.R.string.button_ok, p2),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, p2, 0x0, 0x0, 0x1FFFE
                )
            } else p2.skipToGroupEnd()
        }
    }

    /**
     * Built once when the object is first accessed and shared by all callers. The fixed key
     * identifies this lambda's group in the composition.
     */
    val okButtonContent = composableLambdaInstance(
        key = -0x6EADFD2E,
        tracked = false,
        block = ButtonOkContent,
    )
}
