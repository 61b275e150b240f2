/*
 * Shows one linked coupon of a card. onCreate reads the coupon path from the intent and passes it
 * with the card to AlreLinDetailViewModel. Actions from that view model come back through
 * onUiAction to either close the screen or open the terms and conditions screen.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinDetailActivityBinding
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsActivity

class AlreLinDetailActivity: ViewModelAlreLinDetailActivity<AlreLinDetailAction, AlreLinDetailActivityBinding, AlreLinDetailViewModel>() {

  override val viewModelClass: Class<AlreLinDetailViewModel> =
      AlreLinDetailViewModel::class.java

  override val layoutId: Int = R.layout.card_linked_coupon_detail_activity

  override fun onUiAction(action: AlreLinDetailAction) {

    when (action) {
      is AlreLinDetailAction.FinishDetailActivity ->
        this.finish()
      is AlreLinDetailAction.ToAlreLinTermsAndConditions ->
        goToTermsAndConditionsActivity(action.alreLin)
    }
  }

  override fun inject(component: BaseComponent) = component.inject(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    initUi()

    // The path arrives as a raw string extra under COUPON_PATH_KEY.
    val couponPath = ResourcePath.from(intent.getStringExtra(COUPON_PATH_KEY))
    // card must be non-null here, since the !! throws a NullPointerException otherwise.
    viewModel.initialize(card!!, couponPath, this)
    binding.viewmodel = viewModel
  }

  private fun initUi() {
    setSupportActionBar(binding.toolbar)
    setStatusBarColor(colorPrimaryDark)
    val toolbar = binding.toolbar
    this.styleWithProvider(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun goToTermsAndConditionsActivity(coupon: AlreLin) {

    // Passes the coupon path under the same key this activity reads, plus the card's raw path
    // under CARD_IDENTITY.
    val i = Intent(this, AlreLinTermsAndConditionsActivity::class.java).apply {
      putExtra(
          COUPON_PATH_KEY,
          coupon.value.path.toRawPath()
      )
      putExtra("CARD_IDENTITY", card!!.loyaltyCard.path.toRawPath())
    }
    // No launch options bundle is given.
    ActivityCompat.startActivity(this, i, null)
  }

  companion object {

    const val COUPON_PATH_KEY = "coupon_path"
  }
}
