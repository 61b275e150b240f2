/*
 * Callable action that starts the activity's custom store logo launcher with no input.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.CustomStoreLogoActivity

class LaunchCustomStoreLogo(private val activity: CustomStoreLogoActivity) : Function0<Unit> {

    override fun invoke() {
        activity.launcher.launch(Unit)
    }
}
