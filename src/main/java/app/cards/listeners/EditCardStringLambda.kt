/*
 * When target is 0, it sends an IME action to the edit-card presenter and returns Unit; any other
 * target maps a CardSurface to its localized title string.
 */
package app.cards.listeners

import android.content.Context
import de.belnoza.ui.cards.edit.EditCardActivity
import model.CardSurface
import app.region.SurfaceAssets

class EditCardStringLambda(
    private val token: Context,
    private val target: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (target != 0) {
        false -> {
            (token as EditCardActivity).presenter.onImeAction()
            Unit
        }
        else -> {
            val surface = p1 as CardSurface
            token.getString(SurfaceAssets.assetsFor(surface).titleRes)
        }
    }
}
