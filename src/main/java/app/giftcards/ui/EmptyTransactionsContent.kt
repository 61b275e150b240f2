/*
 * Composable lambda for the empty transaction list: it shows an ActionButton with text taken from
 * a string resource, and its click runs the stored content callback.
 */
package app.giftcards.ui

import androidx.compose.runtime.Composer

import app.ui.components.ActionButton

import kotlin.jvm.internal.Lambda

class EmptyTransactionsContent(private val content: () -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composerInternal: Composer, changedInternal: Int) {
        if ((changedInternal and 0xb) == 2 && composerInternal.skipping) {
            composerInternal.skipToGroupEnd()
        } else {
            ActionButton(0, 1, composerInternal, R0.i_2.d(2131886786, composerInternal), null, content)
        }
    }
}
