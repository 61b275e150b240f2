/*
 * Hosts the coupon terms screen. It reads the coupon path from the launching intent and prepares
 * the toolbar. It then passes the path and itself to the view model and binds the view model to
 * the layout. The view model's finish action closes the activity.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions

import android.os.Bundle

import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinTermsAndConditionsActivityBinding
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity

class AlreLinTermsAndConditionsActivity :
    ViewModelAlreLinDetailActivity<AlreLinTermsAndConditionsAction,
        AlreLinTermsAndConditionsActivityBinding,
        AlreLinTermsAndConditionsViewModel
        >() {

    override val viewModelClass = AlreLinTermsAndConditionsViewModel::class.java
    override val layoutId: Int = R.layout.card_linked_coupon_terms_and_conditions_activity

    // The only action closes this screen.
    override fun onUiAction(action: AlreLinTermsAndConditionsAction) {
        when(action) {
            AlreLinTermsAndConditionsAction.FinishTermsAndConditionsActivity ->
                finish()
        }
    }

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val couponPath = ResourcePath.from(intent.getStringExtra("coupon_path"))

        initUi()

        // The view model is initialized before it is bound, so the layout receives it already set
        // up.
        viewModel.initialize(couponPath, this)
        binding.viewmodel = viewModel

    }

    private fun initUi() {
        setSupportActionBar(binding.toolbar)
        setStatusBarColor(colorPrimaryDark)
        styleWithProvider(binding.toolbar)

        // Skips the call when no action bar has been set.
        if (supportActionBar != null) {
            supportActionBar!!.b(true)
        }
    }
}
