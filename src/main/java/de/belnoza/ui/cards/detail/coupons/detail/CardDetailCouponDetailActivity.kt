/*
 * Hosts the coupon detail screen for one loyalty card: it closes at once when there is no card,
 * otherwise sets up the toolbar, puts the Compose content into the layout and observes the view
 * model's UI states. The view model is built lazily through CouponDetailViewModelFactory, which
 * reads viewModelFactory, the intent and card from this activity, so inject() must have run before
 * viewModel is first touched. The activity is also the styling provider handed to the view model,
 * and it carries out the actions the view model sends: closing, or opening the terms screen.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.cards.base.ViewModelCardActivity
import app.coupon.CouponDetailState as CouponDetailStylingProvider
import app.coupondetail.CouponDetailObserver
import dagger.internal.DoubleCheck
import databinding.CardDetailCouponDetailBinding
import de.belnoza.belnoza.R
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl

class CardDetailCouponDetailActivity :
    ViewModelCardActivity<CouponDetailAction, CardDetailCouponDetailViewModel>(), CouponDetailStylingProvider {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only in inject(). The view model factory reads it on first access of viewModel, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: CardDetailCouponDetailViewModel.Factory

    override val layoutResId: Int
        get() = R.layout.card_detail_coupon_detail

    /**
     * Created on first access through the ViewModelProvider, so the same instance is reused across
     * configuration changes and the factory runs only when none exists yet.
     */
    override val viewModel: CardDetailCouponDetailViewModel by viewModels { CouponDetailViewModelFactory(this) }

    // Binds the first child of the content frame, i.e. the inflated layout root.
    val binding: CardDetailCouponDetailBinding by lazy {
        // Because this is lazy, the lookup runs on first use; in onCreate that use comes after
        // super.onCreate, and if no content view is in place by then, getChildAt(0) yields null
        // and this throws.
        val content = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        CardDetailCouponDetailBinding.bind(root)
    }

    override fun inject() {
        // The cast throws ClassCastException if the app component is any other implementation.
        val component = AppComponent.instance as AppComponentImpl
        // Wrapped in DoubleCheck.lazy, so the lock service is only resolved on its first get and
        // then cached; the other dependencies below are resolved eagerly here.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)

        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()

        viewModelFactory = component.couponDetailViewModelFactoryProvider.get()
    }

    // Styling of the coupon detail, taken from the provider colors.
    override fun primaryColor(): Int = getBrandColor()
    override fun textColor(): Int = getContrastToneColor()
    override fun accentColor(): Int = getFooterHeight()
    override fun loadingColor(): Int = getFooterHeight()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before the binding or the view model is touched matters, because the view
        // model factory dereferences card with !! and would crash on null.
        if (card == null) {
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The composable reads viewModel.uiStates itself, so this is the first access that creates
        // the view model.
        binding.composeView.setContent {
            CouponDetailContent(activity = this)
        }

        viewModel.uiStates.observe(this, CouponDetailObserver(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val consumed = when (item.itemId) {
            // Up navigation finishes the activity with its exit transition instead of going to a
            // parent activity, and returns true to mark the item as handled.
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

        return consumed
    }

    /**
     * Receives the actions the view model emits with sendAction.
     */
    override fun onUiAction(action: CouponDetailAction) {
        when(action) {
            CouponDetailAction.CloseAction -> supportFinishAfterTransition()
            is CouponDetailAction.ToAlreLinTermsAndConditions -> {
                // Destructuring follows the data class order: termsText first, then primaryColor.
                val (termsText, primaryColor) = action

                val termsAndConditionsIntent = Intent(this, TermsAndConditionsActivity::class.java)
                termsAndConditionsIntent.putExtra("extra_terms", termsText)
                // A null color adds no extra at all, so the terms screen sees the key as absent
                // rather than as a null value.
                primaryColor?.let {
                    termsAndConditionsIntent.putExtra("extra_primary_color", primaryColor)
                }
                startActivity(termsAndConditionsIntent)
            }
        }
    }

}
