/*
 * Builds the about screen's single state from a card and a style provider; observe does nothing.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about

import de.belnoza.base.BaseViewModel
import de.belnoza.base.UiAction
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.ui.cards.StoreStyleProvider

class AlreLinAboutViewModel : BaseViewModel<UiAction, AlreLinAboutState>() {

  override fun observe() {
  }

  fun initialize(card: LoyaltyCardPlus?, styleProvider: StoreStyleProvider) {
    // A null card sets no state at all.
    card?.let {
      setState (AlreLinAboutState(it.provider.name, styleProvider.colorPrimary))
    }
  }
}
