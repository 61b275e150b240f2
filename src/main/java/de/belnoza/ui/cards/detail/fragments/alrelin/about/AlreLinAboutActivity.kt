/*
 * Shows the about screen for a card's linked coupons. It sets up the toolbar, then hands the card,
 * and itself as style provider, to AlreLinAboutViewModel and binds that view model to the layout.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about

import android.os.Bundle
import de.belnoza.base.UiAction
import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinAboutActivityBinding
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity

class AlreLinAboutActivity: ViewModelAlreLinDetailActivity<UiAction, AlreLinAboutActivityBinding, AlreLinAboutViewModel>() {

  override val viewModelClass: Class<AlreLinAboutViewModel> =
      AlreLinAboutViewModel::class.java
  override val layoutId: Int = R.layout.card_linked_coupon_about_activity

  override fun inject(component: BaseComponent) = component.inject(this)

  /**
   * No action types are handled, so any UiAction sent here is ignored.
   */
  override fun onUiAction(action: UiAction) { }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    initUi()
    // The activity itself serves as the StoreStyleProvider; if card is null, the view model sets
    // no state.
    viewModel.initialize(card, this)
    binding.viewmodel = viewModel
  }

  private fun initUi() {
    setSupportActionBar(binding.toolbar)
    setStatusBarColor(colorPrimaryDark)
    val toolbar = binding.toolbar
    this.styleWithProvider(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }
}
