/*
 * Fragment that shows the offer clickout collection in Compose, driven by the activity-scoped
 * OfferDetailViewModel. onCreateView records a start time and sets content that shows the
 * collection, or finishes the activity for any other state. onViewCreated colours and pads the
 * root view for the status bar, toolbar and navigation bar, and stores the duration callback
 * carried by collection states. onDestroyView then reports the view's lifetime in milliseconds
 * through that callback, once per created view.
 */
package app.offers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import app.livedata.compose.observeAsState
import app.insets.InitialPadding
import app.insets.InitialPaddingListener
import app.insets.InsetsOnAttachListener
import ui.mvi.BaseFragment
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.JobStateValue
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import java.util.concurrent.TimeUnit
import app.offers.di.ServiceLocator
import app.designsystem.bubble.AppTheme

class OffersFragment : BaseFragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so this fragment observes the
     * activity's shared state.
     */
    private val viewModel by activityViewModels<OfferDetailViewModel>()

    // Time between view creation and view destruction, reported on destroy
    private var startNanos: Long? = null
    /**
     * Replaced by each collection state in onViewCreated. If it is still null at onDestroyView,
     * the duration is measured but not reported.
     */
    private var onDurationReported: ((Long) -> Unit)? = null

    /**
     * Read from the activity theme's actionBarSize on first use, inside the insets listener, and
     * then cached. A theme without that attribute gives 0.
     */
    private val toolbarHeight by lazy {
        val attrs = requireActivity().theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.actionBarSize)
        )
        val height = attrs.getDimensionPixelSize(0, 0)
        // The TypedArray is recycled only after the height has been read into a local value.
        attrs.recycle()
        height
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taken on every view creation, so a recreated view starts a new measurement.
        startNanos = System.nanoTime()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is merely detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy
                    .DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState = viewModel.state.observeAsState()
                AppTheme {
                    // A null or non-collection value finishes the host activity from inside
                    // composition.
                    when (val state = uiState.value) {
                        is JobStateValue.OfferPage.ClickoutCollection -> OfferCollectionList(state.a)
                        else -> requireActivity().finish()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Example: 1,500,000,000 ns elapsed becomes 1500 ms, and toMillis truncates any fraction.
        startNanos?.let { start ->
            val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
            onDurationReported?.invoke(durationMs)
            // Clearing the start time means a second onDestroyView without a new onCreateView
            // reports nothing.
            startNanos = null
        }
        // The report runs before super.onDestroyView.
        super.onDestroyView()
    }

    override fun initViews() {
        // Fails if the service locator has not been initialized yet
        ServiceLocator.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the view hierarchy's root, not only this fragment's view.
        view.rootView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bui_backgrounds_subtle_floating_default
            )
        )

        // Pad the root view by toolbar height, status bar height and navigation bar height
        val rootView = view.rootView
        // Saves the root padding from before any insets are applied, so the listener adds insets
        // to this base instead of to padding that an earlier pass already enlarged.
        val rootPadding = InitialPadding(
            rootView.paddingLeft,
            rootView.paddingTop,
            rootView.paddingRight,
            rootView.paddingBottom
        )
        // Example: base top 0, a status bar of 63 px and a toolbar of 147 px give top padding 210.
        // Left and right padding are not changed.
        val insetsListener = InitialPaddingListener(
            { paddedView: View, insets: WindowInsetsCompat, initialPadding: InitialPadding ->
                val styledStatusBarSize = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                paddedView.updatePadding(
                    top = initialPadding.top + styledStatusBarSize + toolbarHeight,
                    bottom = initialPadding.bottom + bottomInset,
                )
            },
            rootPadding
        )
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener)
        // An attached view can dispatch insets at once. Otherwise an attach-state listener is
        // added instead.
        if (rootView.isAttachedToWindow) {
            rootView.requestApplyInsets()
        } else {
            rootView.addOnAttachStateChangeListener(InsetsOnAttachListener())
        }

        // Uses the view lifecycle, so this observer ends with the view. Other state types leave
        // the previous duration callback in place.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is JobStateValue.OfferPage.ClickoutCollection) {
                onDurationReported = state.b
            }
        }
    }
}
