/*
 * Hosts the offer clickout collection in a Compose view that is driven by the activity-scoped
 * OfferDetailViewModel state. The fragment also measures how long its view stays up before onStop.
 * The start reading is taken in onCreateView, and onStop converts the elapsed time to milliseconds
 * for onDurationMeasured. The state observer sets that callback from a collection state's
 * onCollectionClosed, so a duration is reported only once such a state has arrived. onViewCreated
 * also pads the root view for the status bar, action bar and navigation bar.
 */
package app.offers.clickout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.insets.InitialPadding
import app.insets.InitialPaddingListener
import app.insets.InsetsOnAttachListener
import app.injection.AppComponent
import de.belnoza.belnoza.feature.offers.R
import app.designsystem.bubble.AppTheme
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import java.util.concurrent.TimeUnit

class OffersFragment : BaseFragment() {

    /**
     * Holds a System.nanoTime reading, not milliseconds, and is reset to null after each report.
     */
    private var startTimeMillis: Long? = null

    /**
     * Receives the duration in milliseconds; while it is still null, onStop clears the start time
     * without reporting anything.
     */
    var onDurationMeasured: ((time: Long) -> Unit)? = null

    /**
     * Scoped to the activity, so this state is shared with anything else in the same activity that
     * uses the view model.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()

    /**
     * The theme's action bar height in pixels, resolved once on first use; it falls back to 0 if
     * the attribute cannot be resolved.
     */
    private val actionBarSize by lazy {
        val styledAttrs = requireActivity().theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // The typed array is recycled only after the dimension has been read, and also returns
        // that value unchanged.
        styledAttrs.getDimensionPixelSize(0, 0)
            .also {
                styledAttrs.recycle()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // nanoTime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        startTimeMillis = System.nanoTime()
        // The composition is disposed when the view tree's lifecycle is destroyed, which follows
        // the fragment's view rather than window detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Holds null until the LiveData has a value, and OffersScreenContent treats null like
            // any state that is not a collection.
            val state = viewModel.state.observeAsState()
            AppTheme {
                OffersScreenContent(this@OffersFragment, state)
            }
        }
    }

    override fun onStop() {
        startTimeMillis?.let {
            // For example, a start of 1_000_000_000 ns and a current reading of 3_500_000_000 ns
            // give 2_500_000_000 ns, which is 2500 ms.
            val duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - it)
            onDurationMeasured?.invoke(duration)
        }
        // Because only onCreateView sets the start again, a stop after a restart without a new
        // view reports nothing.
        startTimeMillis = null
        super.onStop()
    }

    override fun initViews() {
        // Fails early if the component holder has not been initialised yet
        AppComponent.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.rootView.apply {
            // The background is applied to the root view, not only to this fragment's ComposeView.
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary_gray_20))

            // Records the padding before any inset is applied and hands it to
            // InitialPaddingListener, whose callback builds on initialPadding instead of the
            // current padding.
            val startPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            ViewCompat.setOnApplyWindowInsetsListener(
                this,
                InitialPaddingListener({ v, insets, initialPadding ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

                    // For example, an initial top of 0, a status bar of 63 px and an action bar of
                    // 147 px give a top padding of 210 px; left and right padding are left
                    // untouched.
                    v.updatePadding(
                        top = initialPadding.top + statusBars.top + actionBarSize,
                        bottom = initialPadding.bottom + systemBars.bottom,
                    )
                }, startPadding)
            )

            // Insets can be requested only while attached; otherwise the request is left to
            // InsetsOnAttachListener.
            if (isAttachedToWindow) {
                requestApplyInsets()
            } else {
                addOnAttachStateChangeListener(
                    InsetsOnAttachListener()
                )
            }
        }

        // Tied to the view lifecycle, and other states leave any callback set earlier in place.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            when(state) {
                is OfferDetailState.DisplayPageItem.DisplayClickoutCollection -> {
                    onDurationMeasured = state.onCollectionClosed
                }
                else -> { /* do nothing */ }
            }

        }
    }
}
