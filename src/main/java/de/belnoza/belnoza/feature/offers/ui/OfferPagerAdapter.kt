/*
 * Supplies the fragments for a ViewPager2 of offer pages. Positions below specialPosition show a
 * fragment chosen by the type of currentPage. The position equal to specialPosition, present only
 * when hasExtraPage is set, shows the related-offers fragment. Set the three fields before the
 * pager asks for items.
 */
package de.belnoza.belnoza.feature.offers.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import offers.carousel.CarouselPageFragment
import app.offers3.CouponPageFragment
import flyer.ui.FlyerPageFragment
import app.offers.leaflet.LeafletPageFragment
import ui.mvi.BaseMviActivity
import app.offers.ui.OffersFragment
import app.coupon.OnlineCouponPageFragment
import nordalio.NordaLioPageFragment

class OfferPagerAdapter(
    activity: BaseMviActivity
) : FragmentStateAdapter(activity) {

    /**
     * Read when each offer fragment is created, so every offer position gets the same kind of
     * page; null yields a plain empty Fragment.
     */
    var currentPage: OfferPageModel.OfferPage? = null
    /**
     * Both the number of offer pages and the index of the extra page.
     */
    var specialPosition = 0
    var hasExtraPage = false

    override fun createFragment(position: Int): Fragment {
        val fragment = when (getItemViewType(position)) {
            // Offer page
            0 -> when (val offerPage = currentPage) {
                is OfferPageModel.OfferPage.CarouselPage -> CarouselPageFragment().apply {
                    // Carousel and offers fragments get their position as page number, under
                    // different keys.
                    arguments = bundleOf(
                        "arg_page_number" to position
                    )
                }

                is OfferPageModel.OfferPage.CouponPage -> CouponPageFragment()
                is OfferPageModel.OfferPage.FlyerPage -> FlyerPageFragment()
                is OfferPageModel.OfferPage.LeafletPage -> LeafletPageFragment()

                is OfferPageModel.OfferPage.OffersPage -> OffersFragment().apply {
                    arguments = bundleOf(
                        "pageNumber" to position
                    )
                }

                is OfferPageModel.OfferPage.OnlineCouponPage -> OnlineCouponPageFragment()
                null -> {
                    Fragment()
                }
            }

            // Related offers page
            1                                                       -> NordaLioPageFragment().apply {
                arguments = bundleOf(
                    "with_padding" to true
                )
            }

            else                                                    -> Fragment()
        }
        return fragment
    }

    /**
     * For example, specialPosition 3 with hasExtraPage gives 4 items: offer pages at 0–2 and the
     * related page at 3.
     */
    override fun getItemCount(): Int = if (hasExtraPage) specialPosition + 1 else specialPosition

    override fun getItemViewType(position: Int): Int = if (position == specialPosition) {
        1
    } else {
        0
    }
}
