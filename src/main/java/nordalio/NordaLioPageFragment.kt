/*
 * Shows related offers in a two-column staggered grid, with at most one assistant hint card after
 * them, using state from OfferDetailViewModel. On view creation it can pad the root for the action
 * bar and status bar, and sometimes the navigation bar. It then attaches the adapter and observes
 * the view model state. Each state that carries nordaLioState becomes a fresh model list passed to
 * the adapter in one call. Hint button taps become view model actions, analytics reports and hint
 * service calls. Offer taps open the offer detail screen and finish the host activity.
 */
package nordalio

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.events.AssistantHintCancelledEvent
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyleMapper
import app.hints.HintAction
import app.hints.IconResource
import app.offers.di.ServiceLocator
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.NordaLioPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import enummapping.CardDetailAnalyticsEvent
import app.events.offeropen.OfferOpenSource
import listmodels.DiffingEpoxyAdapter
import listmodels.HintEpoxyModel
import offers.ui.OfferEpoxyModel
import ui.mvi.BaseFragment

class NordaLioPageFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so this fragment reads the same state and sends actions to the
     * same instance as the activity's other screens.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()

    private val ui by FragmentViewBindingDelegate(this, NordaLioPageFragmentBinding::bind)

    /**
     * Held as a field, so it lives longer than the view; it is attached to the RecyclerView again
     * each time a view is created.
     */
    private val adapter = DiffingEpoxyAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.related_offers_page_fragment, container, false)

    override fun initViews() {
        // Throws if the instance has not been initialised yet
        ServiceLocator.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument counts as false, so by default no system-bar padding is applied.
        val withPadding = requireArguments().getBoolean(KEY_PADDING, false)

        if (withPadding) {
            val actionBarHeight = getActionBarHeight()
            // getIdentifier returns 0 when the platform dimension is missing, and the height then
            // falls back to zero.
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0

            // If the device has either a permanent menu key or a back key, only top padding is
            // added; otherwise the navigation bar height is also reserved at the bottom.
            val hasMenuKey =
                ViewConfiguration.get(requireActivity()).hasPermanentMenuKey() ||
                    KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (hasMenuKey) {
                // Example: an action bar of 147 px and a status bar of 63 px give 210 px of top
                // padding.
                ui.root.setPadding(0, actionBarHeight + statusBarHeight, 0, 0)
            } else {
                val navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight =
                    if (navigationBarId > 0) resources.getDimensionPixelSize(navigationBarId) else 0

                // Bottom padding keeps the last grid row clear of the navigation bar on devices
                // without those hardware keys.
                ui.root.setPadding(0, actionBarHeight + statusBarHeight, 0, navigationBarHeight)
            }
        }

        ui.recyclerViewNordaLio.apply {
            adapter = this@NordaLioPageFragment.adapter
            // The adapter's span count matches the layout manager's two columns; keep both values
            // equal.
            this@NordaLioPageFragment.adapter.spanCount = 2
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            setHasFixedSize(true)
        }

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view does not collect duplicate observers.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.nordaLioState != null) {
                val hintEpoxyModel = state.nordaLioState.hint?.let {
                    val hintPlus = it.hint
                    val hintStyle = HintStyleMapper.toHintStyle(hintPlus.icon)
                    val body = hintPlus.wrappedContent.body
                    val title = hintPlus.wrappedContent.title
                    val positiveButton = hintPlus.wrappedContent.positiveText?.let { label ->
                        HintButton(label) {
                            when (val action = hintPlus.action) {
                                is HintAction.DeepLink -> {
                                    viewModel.sendAction(
                                        OfferDetailAction.TriggerUrlScheme(action.url)
                                    )
                                }

                                is HintAction.LocalAction -> { }

                                // Close and LocalAction do nothing here but still reach the hint
                                // service call below.
                                HintAction.Close -> { }
                                HintAction.Dismiss -> {
                                    // A Dismiss tap reports a cancellation tagged with the
                                    // related-offers source before it sends the empty action.
                                    viewModel.analytics.get().report(
                                        AssistantHintCancelledEvent(
                                            source = CardDetailAnalyticsEvent.OFFER_DETAILS_RELATED_OFFERS
                                        )
                                    )
                                    viewModel.sendAction(OfferDetailAction.Empty)
                                }
                            }

                            // Runs after the branch for every action type, so the hint service is
                            // told about each positive tap.
                            viewModel.hintService.get().onAction(it)
                        }
                    }

                    val negativeButton = hintPlus.wrappedContent.negativeText?.let { label ->
                        HintButton(label) {
                            // The negative button only dismisses through the hint service; it
                            // sends no view model action and no analytics.
                            viewModel.hintService.get().dismiss(it)
                        }
                    }

                    // Only the two Lottie icon kinds map to an illustration; a null illustration
                    // gives a hint without one.
                    val illustration: HintIllustration? = when (
                        val illustration = hintPlus.wrappedContent.illustration
                    ) {
                        is IconResource.LottieAnimation ->
                            HintIllustration.LottieAnimation(illustration.lottieData)
                        is IconResource.LottieResource ->
                            HintIllustration.LottieResource(illustration)
                        null -> null
                    }

                    // The id is built from the hint id, so the same hint keeps the same identity
                    // across state updates.
                    HintEpoxyModel(
                        id = "identity${hintPlus.hintId}",
                        state = HintState(
                            hintStyle = hintStyle,
                            body = body,
                            title = title,
                            illustration = illustration,
                            positiveAction = positiveButton,
                            negativeAction = negativeButton,
                        )
                    )
                }

                // Offers keep their order from the state, and listOfNotNull appends the hint, if
                // there is one, once after all offers.
                val models = state.nordaLioState.offerItems.map { relatedOfferItem ->
                    val offerBundle = relatedOfferItem.offerBundle
                    // Each offer model is keyed by its bundle key, and leaflet items have
                    // interaction blocked. A tap opens that offer's detail screen, passing this
                    // fragment's view. It then finishes the host activity, so Back does not return
                    // to it.
                    OfferEpoxyModel(
                        id = offerBundle.key,
                        placement = offerBundle.placement.name,
                        imageUrl = offerBundle.offer.image.url,
                        footerText = relatedOfferItem.validityText,
                        isInteractionBlocked = relatedOfferItem.isLeaflet,
                        isPlaceholderView = false,
                        layout = offerBundle.offer.layout,
                        onClick = { _ ->
                            OfferDetailActivity.Launcher.launch(
                                requireActivity(),
                                offerBundle.offer.resourcePath,
                                OfferOpenSource.RELATED_OFFERS,
                                this@NordaLioPageFragment.view
                            )
                            activity?.finish()
                        },
                    ) {}
                } + listOfNotNull(hintEpoxyModel)
                // The full list is replaced on every state that carries nordaLioState.
                adapter.replaceModels(models)
            }
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts its packed dimension to pixels
     * with the current display metrics. Returns 0 when the theme does not resolve the attribute.
     */
    private fun getActionBarHeight(): Int {
        val tv = TypedValue()
        return if (requireActivity().theme.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            )
        ) {
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else {
            0
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated; pass true under it to request padding for the system
         * bars.
         */
        private const val KEY_PADDING = "with_padding"
    }
}
