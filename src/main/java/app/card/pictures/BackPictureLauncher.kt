/*
 * A no-argument function that calls launch(Unit, null) on the activity's backPictureLauncher.
 */
package app.card.pictures

import de.belnoza.ui.cards.detail.pictures.CardPicActivity

internal class BackPictureLauncher(private val activity: CardPicActivity) : () -> Unit {
    override fun invoke() {
        activity.backPictureLauncher.launch(Unit, null)
    }
}
