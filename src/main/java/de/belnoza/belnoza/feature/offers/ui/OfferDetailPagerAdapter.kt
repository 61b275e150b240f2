/*
 * Builds the pages of a ViewPager2 for the offer detail screen, choosing each page's fragment from
 * the current display state. A caller sets currentState, pageCount and hasExtraPage before the
 * pager asks for items. When hasExtraPage is true, getItemCount adds one slot at index pageCount,
 * which maps to view type 1 and is filled by NordaLioPageFragment. Every other position uses view
 * type 0 and gets a fragment chosen by the subtype of currentState.
 */
package de.belnoza.belnoza.feature.offers.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import feature.offers.carousel.OfferCarouselPageFragment
import app.offers.clickout.OffersFragment
import couponpage.CouponPageFragment
import flyer.FlyerPageFragment
import leaflet.LeafletPageFragment
import offers.ui.OnlineCouponPageFragment
import related.offers.NordaLioPageFragment

class OfferDetailPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    var currentState: OfferDetailState.DisplayPageItem? = null
    var pageCount = 0
    var hasExtraPage = false

    override fun getItemViewType(position: Int): Int = when (position) {
        // Example: pageCount 3 and hasExtraPage true give four items, where position 3 is type 1
        // and positions 0 to 2 are type 0.
        pageCount -> 1
        else -> 0
    }

    override fun getItemCount(): Int = if (hasExtraPage) pageCount + 1 else pageCount

    override fun createFragment(position: Int): Fragment {
        return when (getItemViewType(position)) {
            1 -> NordaLioPageFragment().apply { arguments = bundleOf("with_padding" to true) }
            0 -> when(val state = currentState) {
                is OfferDetailState.DisplayPageItem.DisplayFlyer -> FlyerPageFragment()
                is OfferDetailState.DisplayPageItem.DisplayOnlineCoupon -> OnlineCouponPageFragment()
                is OfferDetailState.DisplayPageItem.DisplayCoupon -> CouponPageFragment()
                is OfferDetailState.DisplayPageItem.DisplayClickoutCollection -> OffersFragment()
                is OfferDetailState.DisplayPageItem.DisplayLeafletPages -> LeafletPageFragment().apply {
                    // Leaflet and carousel fragments get their pager position as the page number
                    // argument, while the other subtypes get no arguments.
                    arguments = bundleOf("pageNumber" to position)
                }
                is OfferDetailState.DisplayPageItem.DisplayCarouselPages -> OfferCarouselPageFragment().apply {
                    arguments = bundleOf(
                        "arg_page_number" to position
                    )
                }
                null -> Fragment()
            }
            else -> Fragment()
        }
    }
}
