/*
 * When path is 0, it wraps the scanner chip content (ScannerComposableLambda kind 0) in AppTheme
 * with the first flag false. Any other path builds an h_2 from a count and a list and passes it to
 * O_2.I.
 */
package app.cards.listeners

import H4.h_2
import T4.O_2
import de.belnoza.ui.cards.edit.ScannerActivity
import theme.ThemeKt

class ScannerListComposableLambda(
    private val path: Int,
    private val target: Any,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (path != 0) {
        false -> {
            val scope = p1 as a0.j_2
            if (((p2 as Number).toInt() and 0xb) == 2 && scope.u()) {
                scope.x()
            } else {
                ThemeKt.AppTheme(
                    false,
                    i0.b_2.b(
                        953768638,
                        ScannerComposableLambda(0, target as ScannerActivity),
                        scope,
                    ),
                    scope,
                    48,
                    1,
                )
            }
            Unit
        }
        else -> {
            // The count may be null; target is cast to List<*>, so the cast checks only that
            // target is a list.
            val count = p2 as Int?
            O_2.I(h_2(count, target as List<*>))
            Unit
        }
    }
}
