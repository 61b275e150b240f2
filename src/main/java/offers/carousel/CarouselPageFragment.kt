/*
 * Shows one offer carousel page, chosen by its page number argument, from the activity-scoped
 * offer detail state. Each loaded state loads the page image behind a spinning placeholder, shows
 * or hides the title, and sets the shop button content. Timing starts when this page is the
 * pager's current page. On pause, the elapsed time goes to the callback from the latest state, and
 * the timer is cleared.
 */
package offers.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.offers.di.ServiceLocator
import com.bumptech.glide.Glide
import databinding.CarouselPageFragmentBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.OfferPage
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import logging.Logger
import ui.mvi.BaseFragment
import util.DisplayUtils

internal class CarouselPageFragment : BaseFragment() {

    /**
     * Read lazily from the fragment arguments; requireArguments throws if the fragment was created
     * without a bundle.
     */
    private val pageNumber by lazy { requireArguments().getInt(ARG_PAGE_NUMBER) }
    private val viewModel by activityViewModels<OfferDetailViewModel>()
    private val binding by FragmentViewBindingDelegate(this, CarouselPageFragmentBinding::bind)

    private var onPageShown: ((pageNumber: Int, timeVisible: Long) -> Unit)? = null

    /**
     * Wall-clock start of the interval being timed, or null when no interval is running.
     */
    private var visibleSince: Long? = null

    /**
     * Created once per fragment instance, so it outlives the view; onDestroyView stops it and
     * onViewCreated starts it again.
     */
    private val loadingDrawable by lazy {
        CircularProgressDrawable(requireContext()).apply {
            centerRadius = DisplayUtils.dpToPx(32)
            strokeWidth = DisplayUtils.dpToPx(2)
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.darkgray))
            start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.carousel_page_fragment, container, false)

    override fun initViews() {
        // Fails if the service locator has not been initialized yet
        ServiceLocator.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDrawable.start()
        viewModel.state.observe(viewLifecycleOwner) { pageState ->
            when (pageState) {
                is OfferPage.Loaded -> {
                    // Ignores states with too few pages, e.g. three pages and page number 3, so
                    // the index below stays in bounds.
                    if (pageNumber >= pageState.pages.size) return@observe
                    val page = pageState.pages[pageNumber]
                    Logger.log("OfferPageFragment: got new page state of carousel page $pageNumber")
                    onPageShown = pageState.onPageShown

                    // The null check keeps the first start time when later states arrive while
                    // this page stays current.
                    if (pageState.pagerState.currentPage == pageNumber && visibleSince == null) {
                        visibleSince = System.currentTimeMillis()
                    }

                    Glide.with(this)
                        .load(page.urlImage)
                        .placeholder(loadingDrawable)
                        .into(binding.displayOfferPageImage)

                    if (page.pageTitle.isNullOrEmpty()) {
                        binding.displayOfferPageImageText.visibility = View.GONE
                    } else {
                        binding.displayOfferPageImageText.visibility = View.VISIBLE
                        binding.displayOfferPageImageText.text = page.pageTitle
                    }

                    binding.offerButton.setContent {
                        CarouselPageContent(page)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDrawable.stop()
    }

    override fun onPause() {
        super.onPause()
        // Reports how long this page was visible
        visibleSince?.let {
            // E.g. visible since 1000 ms and paused at 4500 ms reports 3500 ms.
            val timeVisible = System.currentTimeMillis() - it
            onPageShown?.invoke(pageNumber, timeVisible)
            // Cleared so each interval is reported once; a new one starts only with a later state
            // where this page is current.
            visibleSince = null
        }
    }

    companion object {
        private const val ARG_PAGE_NUMBER = "arg_page_number"
    }
}
