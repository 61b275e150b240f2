/*
 * A zero-argument callback whose kind picks one of four actions: launch the scan-result launcher,
 * call h on a v_2, compute a float from a q_2, or launch the offer list's notification-permission
 * launcher. Kinds 0 and 3 return Unit, and kind 1 returns whatever h gives.
 */
package app.cards.listeners

import de.belnoza.ui.cards.edit.ScannerActivity
import offerlist.OfferListFragment

class ScannerCommandLambda(
    private val innerKind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (innerKind != 0) {
        false -> {
            (target as ScannerActivity).scanResultLauncher.a(Unit, null)
            Unit
        }
        else ->
            when (innerKind != 1) {
                false -> (target as W.v_2).h()
                else ->
                    when (innerKind != 2) {
                        false -> {
                            val offset = target as Y.q_2
                            // The ratio a()/b() picks between two values: 3 and 2 give a ratio of
                            // at least 1 and yield 1.0f, while 1 and 2 fall below 1 and yield
                            // 0.3f.
                            if (offset.a() / offset.b() >= 1.0f) 1.0f else 0.3f
                        }
                        else -> {
                            (target as OfferListFragment).notificationPermissionLauncher.a(Unit, null)
                            Unit
                        }
                    }
            }
    }
}
