/*
 * Hosts the loyalty card points screen, with a toolbar in the card's brand color above a recycler
 * view that uses an Epoxy adapter. After inject() fills the services and the view model factory,
 * onCreate sets up the shared element container transforms and the views, then hands every state
 * from the view model to CardDetailStateObserver. The activity is also the CouponDetailState style
 * provider given to the view model. One-off actions come back through onUiAction, which opens
 * links. A missing card ends the screen before any of this happens.
 */
package de.belnoza.ui.cards.detail.points

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.util.openUrlString
import app.cardetail.observers.CardDetailStateObserver
import app.cards.base.ViewModelCardActivity
import app.contrast.ContrastColors
import app.coupon.CouponDetailState
import app.databinding.CardDetailPointsBinding
import app.epoxy.DiffingEpoxyAdapter
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import de.belnoza.belnoza.R

class CardDetailPointsActivity : ViewModelCardActivity<CardDetailPointsAction, CardDetailPointsViewModel>(), CouponDetailState {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Set only by inject() and read by PointsViewModelFactory when viewModel is first read, so
     * inject() must have run by then or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: CardDetailPointsViewModel.Factory

    /**
     * viewModels keeps the instance in the activity's ViewModelStore, so the factory runs only
     * when no view model exists yet, not again after a configuration change.
     */
    override val viewModel: CardDetailPointsViewModel by viewModels {
        PointsViewModelFactory(this)
    }

    override val layoutResId: Int = R.layout.activity_card_detail_points

    // Binds the views of the layout that was set as content view.
    val binding: CardDetailPointsBinding by lazy {
        val contentView = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // missingId is updated before each lookup so the exception below names the first view not
        // found; for example, with content_frame and recycler_view present but no toolbar, the
        // message names toolbar. content_frame is only checked for and is not kept in the binding.
        var missingId = R.id.content_frame
        if (ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId)
            if (recyclerView != null) {
                // The root itself becomes the container, so a root that is not a ConstraintLayout
                // fails here with a ClassCastException.
                val container = rootView as ConstraintLayout
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)
                if (toolbar != null) {
                    return@lazy CardDetailPointsBinding(recyclerView, container, toolbar)
                }
                missingId = R.id.toolbar
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val adapter by lazy { DiffingEpoxyAdapter() }

    // Styling for the login form and progress of this screen, taken from the provider colors.
    override fun primaryColor(): Int = getBrandColor()
    override fun textColor(): Int = getContrastToneColor()
    override fun accentColor(): Int = getFooterHeight()
    override fun loadingColor(): Int = getFooterHeight()

    /**
     * The cast throws if AppComponent.instance is another implementation. The lock service is
     * wrapped in DoubleCheck.lazy, so it is created on its first get() and then reused; the other
     * services are fetched at once.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()
        viewModelFactory = component.cardDetailPointsViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here keeps binding and viewModel untouched, because PointsViewModelFactory
        // reads card with !! and would throw on null.
        if (card == null) {
            finish()
            return
        }

        // The container transforms morph the view whose transition name is "front_layer". A scrim
        // color of 0 is fully transparent, so no scrim shows, and entry takes 300 ms while return
        // takes 250 ms.
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        window.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = INITIAL_VALUE
            duration = 300L
        }
        window.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = INITIAL_VALUE
            duration = 250L
        }

        // The toolbar must be the support action bar for the up arrow to send android.R.id.home to
        // onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.adapter = adapter
        binding.toolbar.setBackgroundColor(getBrandColor())
        setStatusBarColor(ContrastColors.fromColor(this, getBrandColor()).backgroundColor)
        binding.container.setBackgroundColor(getBrandColor())

        // The observation is tied to this activity's lifecycle, so states arrive only while it is
        // started and stop when it is destroyed.
        viewModel.uiStates.observe(this, CardDetailStateObserver(this, 1))
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // supportFinishAfterTransition plays the shared element return transition before
                // finishing, unlike finish().
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiAction(action: CardDetailPointsAction) {
        // The when covers each subclass of the sealed action type, so a new action needs its own
        // branch here.
        when (val pointsAction = action) {
            is CardDetailPointsAction.OpenUrl -> {
                openUrlString(pointsAction.uri)
            }
        }
    }

}
