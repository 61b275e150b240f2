/*
 * Composable content for the edit-card screen that draws a tinted icon, and clicking it runs the
 * presenter's scanBarcodeClicked; the drawing is skipped when the caller's flags allow it.
 */
package app.cards.listeners

import W.u1_2
import de.belnoza.ui.cards.edit.EditCardActivity
import theme.ColorPalette
import theme.ColorValue
import theme.ThemeLocals

class EditCardBarcodeComposable(private val activity: EditCardActivity) : (Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?) {
        val scope = arg1 as a0.j_2
        // Only flag values whose bits 0, 1 and 3 come to exactly 2 qualify: 2 and 6 do, but 3 and
        // 10 do not.
        val needsComposition = ((arg2 as Number).toInt() and 0xb) == 2
        if (needsComposition && scope.u()) {
            scope.x()
        } else {
            val painter = R0.f_2.a(2131231431, scope, 6)
            val description = R0.i_2.d(2131886437, scope)
            val tint = ((scope.h(ThemeLocals.localColors) as ColorPalette).content.primary as ColorValue).color
            // The focus properties come from the shared FocusPropertiesLambda, which calls
            // d(false) on them.
            val focusModifier = androidx.compose.ui.focus.f_2.a(FocusPropertiesLambda.instance)
            // The presenter is read on each composition, so the click reference binds whichever
            // presenter the activity holds at that moment.
            val presenter = activity.presenter
            val modifier =
                androidx.compose.foundation.f_2.b(focusModifier, false, null, presenter::scanBarcodeClicked, 7)
            u1_2.b(painter, description, modifier, tint, scope, 8, 0)
        }
    }
}
