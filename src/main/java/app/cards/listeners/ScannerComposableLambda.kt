/*
 * A two-argument composable or callback body chosen by callerKind. Kind 0 renders an inverted
 * tertiary chip whose click finishes the scanner with cancel mode 441. Kind 1 forwards a position
 * to a D0_2. Any other kind draws an icon picked by NoticeType. Both drawing branches may skip
 * their work when the changed flags allow it.
 */
package app.cards.listeners

import R.D0_2
import W.u1_2
import de.belnoza.ui.cards.edit.ScannerActivity
import designsystem.AppInvertedChipKt
import designsystem.ChipSize
import designsystem.ChipVariant
import notices.NoticeType
import theme.IconStyle
import theme.ThemeLocals

class ScannerComposableLambda(
    private val callerKind: Int,
    private val target: Any,
) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (callerKind != 0) {
        false -> {
            val scope = arg1 as a0.j_2
            // Skips recomposition when nothing changed
            if (((arg2 as Number).toInt() and 0xb) == 2 && scope.u()) {
                scope.x()
            } else {
                // The chip label comes from a string resource read through the scope, and a new
                // ScannerActionCallback kind 0 is created on each pass that reaches this point.
                AppInvertedChipKt.AppInvertedChip(
                    R0.i_2.d(2131886639, scope),
                    ScannerActionCallback(0, target as ScannerActivity),
                    null,
                    ChipSize.MEDIUM,
                    ChipVariant.TERTIARY,
                    null,
                    null,
                    false,
                    0L,
                    null,
                    scope,
                    27648,
                    996,
                )
            }
            Unit
        }
        else ->
            when (callerKind != 1) {
                false -> {
                    // Kind 1 ignores arg1 and reads field a from arg2, which must be a t0.d_2.
                    val position = (arg2 as t0.d_2).a
                    (target as D0_2).d(position)
                    Unit
                }
                else -> {
                    val scope = arg1 as a0.j_2
                    if (((arg2 as Number).toInt() and 0xb) == 2 && scope.u()) {
                        scope.x()
                    } else {
                        // Only ordinals 0 and 1 map to icon resources; any other ordinal throws
                        // NoWhenBranchMatchedException before anything is drawn.
                        val icon = when ((target as NoticeType).ordinal) {
                            0 -> 2131231508
                            1 -> 2131231509
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The icon has no content description and is tinted with the tint of the
                        // current IconStyle from ThemeLocals.
                        u1_2.b(
                            R0.f_2.a(icon, scope, 0),
                            null,
                            null,
                            (scope.h(ThemeLocals.localIconStyle) as IconStyle).colors.tint,
                            scope,
                            56,
                            4,
                        )
                    }
                    Unit
                }
            }
    }
}
