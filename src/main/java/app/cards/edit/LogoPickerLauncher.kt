/*
 * Starts the activity's logo picker launcher with Unit input and no launch options.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.CustomStoreLogoActivity

private class LogoPickerLauncher(private val activity: CustomStoreLogoActivity) : () -> Unit {
    override fun invoke() = activity.logoPickerLauncher.launch(Unit, null)
}
