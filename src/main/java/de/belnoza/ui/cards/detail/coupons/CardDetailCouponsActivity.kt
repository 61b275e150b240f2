package de.belnoza.ui.cards.detail.coupons

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.CouponFilterBinding
import app.cards.base.ViewModelCardActivity
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailActivity
import injection.AppComponent
import injection.AppComponentImpl
import javax.inject.Inject
import links.openUrl
import ui.mvi.UiAction
import app.cardetail.observers.CardDetailStateObserver
import app.di3.ServiceGraph

class CardDetailCouponsActivity : ViewModelCardActivity() {

    @Inject
    lateinit var viewModelFactory: CardDetailCouponsViewModel.Factory
    private var menuVisible: Boolean? = null

    override fun getLayoutResId(): Int =
        R.layout.card_detail_coupons_actvity

    /**
     * Binds the first child of android.R.id.content, so it must be read only after super.onCreate
     * has set the layout; earlier access throws the AssertionError.
     */
    val binding: CouponFilterBinding by lazy {
        val view = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        CouponFilterBinding.bind(contentView)
    }
    override val viewModel: CardDetailCouponsViewModel by viewModels {
        CouponsViewModelFactory(this)
    }

    private val adapter by lazy { CouponsEpoxyController() }

    /**
     * Fills the base-class services from the app component by hand. Each graph getter is checked
     * non-null before its field is assigned.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val serviceGraph = component.serviceGraph as ServiceGraph
        val providerManager = serviceGraph.providerManager()
        Preconditions.checkNotNullFromComponent(providerManager)
        this.providerManager = providerManager
        val logoCache = serviceGraph.logoCache()
        Preconditions.checkNotNullFromComponent(logoCache)
        this.logoCache = logoCache
        val loyaltyCardService = serviceGraph.loyaltyCardService()
        Preconditions.checkNotNullFromComponent(loyaltyCardService)
        this.loyaltyCardService = loyaltyCardService
        viewModelFactory = component.couponsViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        // Enter and return both morph the view tagged "front_layer". Scrim 0 leaves the screen
        // underneath uncovered, and the return runs 50 ms shorter than the enter.
        window.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            setScrimColor(0)
            setDuration(300L)
        }
        window.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            setScrimColor(0)
            setDuration(250L)
        }

        super.onCreate(savedInstanceState)
        // Finishing here, before any binding or view model access, matters because the view model
        // factory and the coupon detail intent both dereference card with !!.
        if (card == null) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setTitle(R.string.coupons)
        }

        binding.filterView.filterCategoriesChanged = viewModel.filterListener
        binding.filterView.filterCouponStateChanged = viewModel.couponListenerHandler
        binding.filterView.resetButtonClicked = viewModel.errorListener
        binding.filterView.filterSearchTextChanged = viewModel.loginListener

        binding.toolbar.setBackgroundColor(brandColor)
        setStatusBarColor(headerHeight)
        binding.motionLayout.setBackgroundColor(brandColor)

        binding.recyclerView.adapter = adapter
        viewModel.uiState.observe(this, CardDetailStateObserver(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.card_detail_coupons_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Runs the shared-element return transition before closing instead of finishing at
                // once.
                supportFinishAfterTransition()
                true
            }
            R.id.menu_button_filter -> {
                // The filter button expands the panel only when it is collapsed and otherwise
                // collapses it.
                if (binding.motionLayout.currentState == R.id.collapsed) {
                    binding.motionLayout.transitionToState(R.id.expanded_state)
                } else {
                    binding.motionLayout.transitionToState(R.id.collapsed_state)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_button_filter).apply {
            isVisible = menuVisible != null
            setIcon(R.drawable.ic_klarna_filter_20dp)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onUiAction(action: UiAction) {
        // Every action from this view model must be a CouponUiAction, or the cast throws
        // ClassCastException.
        when (val couponAction = action as CouponUiAction) {
            CouponUiAction.CloseAction -> supportFinishAfterTransition()
            is CouponUiAction.OpenCouponDetail -> {
                ContextCompat.startActivity(this, Intent(this, CardDetailCouponDetailActivity::class.java).apply {
                    // The coupon detail screen reads these two extras by key, so renaming either
                    // key here breaks it.
                    putExtra("coupon_path", couponAction.alreLinPath)
                    putExtra("CARD_IDENTITY", card!!.loyaltyCard.identity.value())
                }, null)
            }
            is CouponUiAction.OpenUrl -> openUrl(this, couponAction.url)
            is CouponUiAction.ShowToast -> Toast.makeText(
                this,
                couponAction.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
