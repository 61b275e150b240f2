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
import app.base.Action
import app.ui.util.UrlOpener
import app.cards.points.CardDetailPointsObserver
import app.core.CoreComponent
import app.databinding.CardDetailPointsBinding
import app.epoxy.DiffingEpoxyAdapter
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.scoping.LazyFactory
import app.theme.BaseActivity
import app.ui.util.ComponentChecks
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import de.belnoza.R

/**
 * Shows the points screen for the activity's card, and finishes at once when there is no card.
 */
class CardDetailPointsActivity : BaseActivity<CardDetailPointsViewModel>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var viewModelFactory: CardDetailPointsViewModel.Factory

    /**
     * The factory reads viewModelFactory and card, so inject() must have run and card must be
     * non-null before viewModel is first read.
     */
    override val viewModel: CardDetailPointsViewModel by viewModels {
        PointsViewModelFactory(this)
    }

    override val layoutId: Int = R.layout.activity_card_detail_points

    // Binds the views of the layout that was set as content view.
    private val binding: CardDetailPointsBinding by lazy {
        // Resolves the first child of the content view, so this must only be read after the
        // content view is set. Otherwise it throws AssertionError.
        val contentView = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // Holds the ID checked last, so the exception names the first required view that was not
        // found. The order is content_frame, recycler_view, toolbar.
        var missingId = R.id.content_frame
        if (ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId)
            if (recyclerView != null) {
                // Requires the layout root to be a ConstraintLayout; any other root throws
                // ClassCastException.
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

    private val adapter by lazy { DiffingEpoxyAdapter() }

    override fun inject() {
        // Each service is checked with requireProvided before it is stored. A component of another
        // type fails the cast.
        val component = AppComponent.instance as AppComponentImpl
        lockService = LazyFactory.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent as CoreComponent
        val sessionService = coreComponent.sessionService()
        ComponentChecks.requireProvided(sessionService)
        this.sessionService = sessionService
        val accountService = coreComponent.accountService()
        ComponentChecks.requireProvided(accountService)
        this.accountService = accountService
        val loyaltyCardService = coreComponent.loyaltyCardService()
        ComponentChecks.requireProvided(loyaltyCardService)
        this.loyaltyCardService = loyaltyCardService
        // Must be assigned here, because PointsViewModelFactory reads it when viewModel is first
        // accessed.
        viewModelFactory =
            component.cardDetailPointsViewModelFactoryProvider.instance as CardDetailPointsViewModel.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before viewModel is touched keeps PointsViewModelFactory from reaching card!!
        // with a null card.
        if (card == null) {
            finish()
            return
        }

        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        // Both transitions target the "front_layer" transition name, so the shared element must
        // carry that name. Entering takes 300 ms and returning takes 250 ms.
        window.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            n(INITIAL_VALUE)
            duration = 300L
        }
        window.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            n(INITIAL_VALUE)
            duration = 250L
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.adapter = adapter
        binding.toolbar.setBackgroundColor(backgroundColor)
        setStatusBarColor(statusBarColor)
        binding.container.setBackgroundColor(backgroundColor)

        viewModel.uiStates.observe(this, CardDetailPointsObserver(this))
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Finishing after the transition lets the 250 ms return transition play.
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiAction(action: Action) {
        // Any action that is not a CardDetailPointsAction throws ClassCastException here.
        when (val pointsAction = action as CardDetailPointsAction) {
            is CardDetailPointsAction.OpenUrl -> {
                UrlOpener.openUrlString(this, pointsAction.uri)
            }
        }
    }

}
