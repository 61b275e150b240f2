/*
 * Forwards each call to activity.retakePhoto(), the same as PictureActionReference.
 */
package app.card.pictures

import de.belnoza.ui.cards.detail.pictures.CardPicActivity

internal class PictureActionReference2(private val activity: CardPicActivity): () -> Unit {
    override fun invoke() = activity.retakePhoto()
}
