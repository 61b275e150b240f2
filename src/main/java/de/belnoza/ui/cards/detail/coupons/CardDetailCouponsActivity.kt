/*
 * Shows the coupons of one loyalty card in a list, with a filter panel that opens and closes.
 * onCreate sets up the shared-element transitions and then calls the base class. If there is no
 * card, the screen closes at once. Otherwise it connects the filter view's callbacks to the view
 * model handlers, colors the bars from the brand color and observes the view model's UI states.
 * The view model sends CouponUiAction values, and onUiAction turns them into navigation, URL
 * opening, toasts or closing. Creating the view model reads viewModelFactory, so inject must fill
 * that field before viewModel is first accessed.
 */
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
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import javax.inject.Inject
import app.ui.util.openUrlString
import app.cardetail.observers.CardDetailStateObserver
import app.contrast.ContrastColors

class CardDetailCouponsActivity : ViewModelCardActivity<CouponUiAction, CardDetailCouponsViewModel>() {

    @Inject
    lateinit var viewModelFactory: CardDetailCouponsViewModel.Factory
    /**
     * Only whether this is null is read: onPrepareOptionsMenu shows the filter button just when it
     * is non-null.
     */
    var menuVisible: Boolean? = null

    override val layoutResId: Int
        get() = R.layout.card_detail_coupons_actvity

    /**
     * Built on first access from the first child of the window's content frame, so it must not be
     * read before a content view exists; otherwise it throws AssertionError.
     */
    val binding: CouponFilterBinding by lazy {
        val view = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        CouponFilterBinding.bind(contentView)
    }
    /**
     * CouponsViewModelFactory reads card, intent and viewModelFactory from this activity, so all
     * three must be ready when viewModel is first touched.
     */
    override val viewModel: CardDetailCouponsViewModel by viewModels {
        CouponsViewModelFactory(this)
    }

    val adapter by lazy { CouponsEpoxyController() }

    /**
     * Fills the base-class services from the app component by hand.
     */
    override fun inject() {
        // The as cast throws ClassCastException if the app component is any other implementation.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy creates the lock service on its first get and returns that same
        // instance afterwards.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        this.providerManager = coreComponent.providerRepositoryProvider.get()
        this.logoService = coreComponent.logoCacheProvider.get()
        this.loyaltyCardService = component.cardRepositoryProvider.get()
        viewModelFactory = component.couponsViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback and both transforms are set before super.onCreate. Both transforms animate
        // only the view named front_layer and use a transparent scrim; entering takes 300 ms and
        // returning takes 250 ms.
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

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
        // Later code, including onUiAction, uses card with !!, so a missing card has to end the
        // screen here.
        if (card == null) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setTitle(R.string.coupons)
        }

        // Each filter event goes straight to a view model handler, and the activity does none of
        // the filtering itself.
        binding.filterView.filterCategoriesChanged = viewModel.onCategoryToggled
        binding.filterView.filterCouponStateChanged = viewModel.onCouponStateSelected
        binding.filterView.resetButtonClicked = viewModel.onClearFilters
        binding.filterView.filterSearchTextChanged = viewModel.onSearchTextChanged

        binding.toolbar.setBackgroundColor(getBrandColor())
        // The status bar gets the contrast background derived from the brand color, not the raw
        // brand color.
        setStatusBarColor(ContrastColors.fromColor(this, getBrandColor()).backgroundColor)
        binding.motionLayout.setBackgroundColor(getBrandColor())

        binding.recyclerView.adapter = adapter
        viewModel.uiStates.observe(this, CardDetailStateObserver(this, 0))
    }

    override fun onStop() {
        super.onStop()
        // The view model hears about onStop only after the base class has handled it.
        viewModel.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.card_detail_coupons_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishing after the transition plays the return container transform.
                supportFinishAfterTransition()
                true
            }
            R.id.menu_button_filter -> {
                // From the collapsed state the panel expands; from any other state, including the
                // middle of a transition, it collapses.
                if (binding.motionLayout.currentState == R.id.collapsed_state) {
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

    override fun onUiAction(action: CouponUiAction) {
        when (val couponAction = action) {
            CouponUiAction.CloseAction -> supportFinishAfterTransition()
            is CouponUiAction.OpenCouponDetail -> {
                // Both extras are strings. card!! relies on onCreate having closed the screen when
                // card was null.
                ContextCompat.startActivity(this, Intent(this, CardDetailCouponDetailActivity::class.java).apply {
                    putExtra("coupon_path", couponAction.alreLinPath)
                    putExtra("CARD_IDENTITY", card!!.loyaltyCard.path.asString())
                }, null)
            }
            is CouponUiAction.OpenUrl -> openUrlString(couponAction.url)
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
