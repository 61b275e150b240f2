/*
 * Feeds the story gallery's ViewPager2 with one fragment per offer in stories, choosing the
 * fragment class by offer type and passing the offer's resource path and open source as arguments.
 * Item ids are hash codes of the resource path string, and containsItem checks the current list
 * with the same hash, so FragmentStateAdapter can keep or drop saved fragment state when stories
 * is replaced.
 */
package app.offers.stories

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.events.offeropen.OfferOpenSource
import logging.Logger
import app.offer.model.Offer
import app.offers.carousel.SelroNiaCarouselFragment
import app.ui.binding.SelroNiaClickoutFragment
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryActivity
import offer.story.leaflet.SelroNiaLeafletFragment

class SelroNiaGalleryAdapter(
    activity: SelroNiaGalleryActivity,
    val offerOpenSource: OfferOpenSource
) : FragmentStateAdapter(activity) {

    /**
     * Assigning a new list does not notify the pager by itself; callers need a notify call for
     * changes to show.
     */
    var stories: List<Offer> = listOf()

    override fun createFragment(position: Int): Fragment {
        Logger.log("SelroNiaGalleryAdapter: story fragment for position $position requested out of $stories")

        val offer = stories[position]

        val fragment: Fragment
        // Offer types other than these three reach the else branch and throw
        // IllegalStateException.
        when (offer) {
            is Offer.Carousel -> {
                val bundle = Bundle()
                bundle.putString("OFFER_STORY_RESOURCE_PATH", offer.resourcePath.toPathString())
                bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)
                fragment = SelroNiaCarouselFragment()
                fragment.G1(bundle)
            }
            is Offer.Leaflet -> {
                val bundle = Bundle()
                bundle.putString("OFFER_STORY_RESOURCE_PATH", offer.resourcePath.toPathString())
                bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)
                fragment = SelroNiaLeafletFragment()
                fragment.G1(bundle)
            }
            is Offer.ClickoutProductCollection -> {
                val bundle = Bundle()
                bundle.putString("OFFER_STORY_RESOURCE_PATH", offer.resourcePath.toPathString())
                bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)
                fragment = SelroNiaClickoutFragment()
                fragment.G1(bundle)
            }
            else -> error("SelroNiaGalleryAdapter unsupported offer type")
        }
        return fragment
    }

    override fun getItemCount(): Int = stories.size

    /**
     * Example: an offer moved from position 0 to position 3 keeps its id, so its saved fragment
     * state moves with it.
     */
    override fun getItemId(position: Int): Long =
        stories[position].resourcePath.value.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        stories.any { it.resourcePath.value.hashCode().toLong() == itemId }
}
