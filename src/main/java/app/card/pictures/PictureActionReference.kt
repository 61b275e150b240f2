/*
 * A no-argument function that forwards each call to activity.retakePhoto().
 */
package app.card.pictures

import de.belnoza.ui.cards.detail.pictures.CardPicActivity

internal class PictureActionReference(private val activity: CardPicActivity) : () -> Unit {
    override fun invoke() = activity.retakePhoto()
}
