/*
 * Shows one page of the offer carousel and times how long the page stays visible. It observes the
 * offer detail state shared across the activity, picks its own page by the index from its
 * arguments, loads that page's image behind a spinner, and shows or hides the title. Timing starts
 * when the state marks this page as current. onPause then reports the elapsed time through the
 * callback taken from the state and clears the start time.
 */
package feature.offers.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import com.bumptech.glide.Glide
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.CarouselPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import util.DisplayUtils
import fragmentbinding.viewBinding
import app.injection.AppComponent
import logging.Logger

internal class OfferCarouselPageFragment : BaseFragment() {

    /**
     * Read lazily from the arguments: requireArguments throws if none were set, and a missing key
     * gives page 0.
     */
    private val pageNumber: Int by lazy { requireArguments().getInt(ARG_PAGE_NUMBER) }

    // Start time of a page view
    var pageViewStartMillis: Long? = null

    // callback telling the carousel how long a page was viewed
    var onPageChanged: ((pageNumber: Int, viewTimeMillis: Long) -> Unit)? = null

    private val viewModel: OfferDetailViewModel by activityViewModels()

    private val ui by viewBinding(CarouselPageFragmentBinding::bind)

    /**
     * Spinner shown while Glide loads: the 2 dp stroke and the 32 dp radius are converted to
     * pixels, and the spinner is stopped in onDestroy.
     */
    private val placeholderDrawable by lazy {
        CircularProgressDrawable(requireContext()).apply {
            strokeWidth = DisplayUtils.dpToPx(2).toFloat()
            centerRadius = DisplayUtils.dpToPx(32).toFloat()
            invalidateSelf()
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.truegrey_300))
            start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.carousel_page_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        placeholderDrawable.stop()
    }

    override fun onPause() {
        super.onPause()
        // A report is sent only when timing has started; clearing the start time afterwards keeps
        // a second pause from reporting the same interval again.
        pageViewStartMillis?.let { pageViewStartMillis ->
            val pageViewTime = System.currentTimeMillis() - pageViewStartMillis
            onPageChanged?.invoke(pageNumber, pageViewTime)
            this.pageViewStartMillis = null
        }
    }

    override fun initViews() {
        // fails if the feature component holder has not been initialized
        AppComponent.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Updates are tied to the view lifecycle, and any state other than the carousel pages is
        // ignored.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            if (state is OfferDetailState.DisplayPageItem.DisplayCarouselPages) {
                // An index past the list is skipped; for example, page 3 with only two pages
                // leaves the view unchanged.
                if (pageNumber < state.pages.size) {
                    val page = state.pages[pageNumber]
                    Logger.d("OfferPageFragment: got new page state of carousel page $pageNumber")
                    onPageChanged = state.onPageClosed

                    // The null check keeps repeated emissions from restarting the timer while this
                    // page stays current.
                    if (state.commonState.currentPageIndex == pageNumber && pageViewStartMillis == null) {
                        pageViewStartMillis = System.currentTimeMillis()
                    }

                    Glide.with(this).load(page.urlImage).placeholder(placeholderDrawable)
                            .into(ui.imageView)

                    // A null or empty title hides the view instead of showing a blank label.
                    if (page.pageTitle.isNullOrEmpty()) {
                        ui.titleView.isVisible = false
                    } else {
                        ui.titleView.isVisible = true
                        ui.titleView.text = page.pageTitle
                    }
                    ui.composeView.setContent { PageTitleComposable(page) }
                }
            }
        })
    }

    companion object {
        private const val ARG_PAGE_NUMBER = "arg_page_number"
    }
}
