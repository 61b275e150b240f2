/*
 * Action that, when invoked, calls binding() on the custom store logo activity.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.CustomStoreLogoActivity

private class CustomStoreLogoBackAction(private val activity: CustomStoreLogoActivity) : () -> Unit {
    override fun invoke() = activity.binding()
}
