/*
 * Composable lambda that calls sectionHeader with the stored title, passing the stored changed
 * value, with its lowest bit set, through P2.b_2.d.
 */
package app.giftcards.ui

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

class SectionHeaderContent(
    private val title: String,
    private val changed: Int
): Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composerInternal: Composer, changedInternal: Int) {
        sectionHeader(title, composerInternal, P2.b_2.d(changed or 0x1))
    }
}
