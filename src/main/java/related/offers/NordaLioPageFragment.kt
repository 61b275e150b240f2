/*
 * Shows related offers as a two-column staggered grid, driven by the activity-scoped
 * OfferDetailViewModel. onViewCreated optionally pads the layout for the system bars, then
 * connects the RecyclerView to a DiffingEpoxyAdapter. It then observes the view model state and
 * rebuilds one card model for each related item. Tapping a card opens that offer's detail screen
 * and finishes the current activity.
 */
package related.offers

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

import app.base.BaseFragment
import app.epoxy.DiffingEpoxyAdapter
import fragmentbinding.viewBinding
import offers.ui.OfferEpoxyModel
import app.model.OfferImage

import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.NordaLioPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

import offer.open.OfferOpenSource
import app.injection.AppComponent

class NordaLioPageFragment : BaseFragment() {

    /**
     * Shared with the hosting activity, so the related page reads the same state as the rest of
     * the detail screen.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()

    private val ui by viewBinding(NordaLioPageFragmentBinding::bind)

    /**
     * Kept for the fragment's lifetime and reattached to each new RecyclerView.
     */
    private val adapter = DiffingEpoxyAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.related_offers_page_fragment, container, false)

    override fun initViews() {
        // fails fast when the offers dependencies have not been set up yet
        AppComponent.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding is applied only when the caller sets this argument. A missing argument counts as
        // false and leaves the layout unpadded.
        val withPadding = requireArguments().getBoolean(KEY_WITH_PADDING, false)
        if (withPadding) {
            val hasMenuKey =
                ViewConfiguration.get(requireActivity()).hasPermanentMenuKey()
            val deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            // without hardware keys the on-screen navigation bar needs room at the bottom
            if (!hasMenuKey && !deviceHasKey) {
                // Top padding is the action bar height plus the status bar height; e.g. 112px plus
                // 48px gives 160. A dimension whose identifier can't be found adds 0.
                ui.constraintLayout.setPadding(
                    0,
                    getTopInsetHeight() + resources.getIdentifier("status_bar_height", "dimen", "android")
                        .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 },
                    0,
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
                )
            } else {
                // A hardware menu or back key is present, so the bottom stays unpadded and only
                // the top is offset.
                ui.constraintLayout.setPadding(
                    0,
                    getTopInsetHeight() + resources.getIdentifier("status_bar_height", "dimen", "android")
                        .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 },
                    0,
                    0
                )
            }
        }

        ui.recyclerView.apply {
            // The adapter span count matches the layout manager's two columns, which keeps span
            // calculations consistent.
            this@NordaLioPageFragment.adapter.spanCount = 2
            adapter = this@NordaLioPageFragment.adapter
            layoutManager =
                StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
            // Tells the RecyclerView that its own size doesn't depend on the adapter contents.
            setHasFixedSize(true)
        }

        // A state with a null relatedPage leaves the current models in place instead of clearing
        // the grid.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state.relatedPage?.let { relatedPage ->
                adapter.setModelsSafely(relatedPage.offerItems.map { offerItem ->
                    val offerBundle = offerItem.offerBundle
                    // A missing placement image becomes an OfferImage with all five fields null,
                    // and a null validity becomes an empty string. The click starts the detail
                    // screen tagged RELATED_OFFERS, with the card as transition view, and then
                    // finishes this activity.
                    OfferEpoxyModel(
                        id = offerBundle.key,
                        offerImage = offerBundle.offerPlacement.image ?: OfferImage(null, null, null, null, null),
                        offerName = offerBundle.offer.title,
                        validity = offerItem.validityText.orEmpty(),
                        hasLeaflet = offerItem.isLeaflet,
                        isCompact = false,
                        hideNewIndicator = true,
                        onClick = { view ->
                            OfferDetailActivity.Launcher.start(
                                requireActivity(),
                                offerBundle.offer.resourcePath,
                                source = OfferOpenSource.RELATED_OFFERS,
                                transitionView = view
                            )
                            activity?.finish()
                        },
                        impressionCallback = NordaLioEmptyAction
                    )
                })
            }
        }
    }

    /**
     * Returns the theme's actionBarSize converted to pixels for the current display. It returns 0
     * when the attribute doesn't resolve.
     */
    fun getTopInsetHeight(): Int {
        var result = 0
        val value = TypedValue()
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            result = TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        }
        return result
    }

    companion object {

        /**
         * Boolean argument key that onViewCreated reads to decide on padding.
         */
        const val KEY_WITH_PADDING = "with_padding"
    }
}
