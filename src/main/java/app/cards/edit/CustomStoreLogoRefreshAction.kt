/*
 * No-argument action that forwards to binding() on the custom store logo activity.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.CustomStoreLogoActivity

private class CustomStoreLogoRefreshAction(private val activity: CustomStoreLogoActivity) : () -> Unit {
    override fun invoke() = activity.binding()
}
