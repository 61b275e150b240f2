/*
 * Holds one stored Compose lambda built from ButtonContent, whose invoke either reuses earlier
 * output or emits the button's label.
 */
package account.ui.navigation

import A4.l_2
import R0.i_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

object ClaimButtonComposables {

    val lambda1 = i0.a_2(1174626716, false, ButtonContent)

    /** Content of the button: its label text. */
    object ButtonContent : (RowScope, Composer, Int) -> Unit {

        override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
            // Nothing changed and recomposition may be skipped
            if ((changed and 0x51) == 16 && composer.skipping) {
                // Leaves the group's previously emitted content in place instead of recomposing
                // it.
                composer.skipToGroupEnd()
            } else {
                W.f4_2.b(
                    l_2.f(i_2.d(2131887296, composer), composer, 0), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }
}
