/*
 * Holds titleText, one shared value that wraps TitleTextLambda through i0.a_2. The lambda draws a
 * string resource using a style taken from it.h.
 */
package app.achievement.settings

import kotlin.jvm.internal.Lambda

object AchievementComposables {
    @JvmField
    val titleText = i0.a_2(1476344526, false, TitleTextLambda)

    // Shows the title text from the string resource in the typography's style.
    object TitleTextLambda : Lambda<Unit>(2), Function2<a0.j_2, Int, Unit> {
        override fun invoke(it: a0.j_2, i: Int) {
            // 0xb keeps bits 0x1, 0x2 and 0x8. The it.x() branch is possible only when those bits
            // equal exactly 2.
            if ((i and 0xb) == 2 && it.u()) {
                it.x()
            } else {
                W.f4_2.b(R0.i_2.d(2131887314, it), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (it.h(W.j4_2.b) as W.i4_2).i, it, 0, 0, 65534)
            }
        }
    }
}
