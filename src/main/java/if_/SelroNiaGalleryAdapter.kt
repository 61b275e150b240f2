/*
 * Supplies ViewPager2 with one fragment per offer story and picks a carousel, leaflet or clickout
 * fragment by the story's content type. Each fragment receives the story's resource path and the
 * open source as string arguments. Item ids come from the hash of the resource path id.
 * containsItem uses that same hash, so the pager can tell which stored fragments still match a
 * story after the list is replaced.
 */
package if_

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.card.content.CardContent
import offer.open.OfferOpenSource
import offer.story.SelroNiaCarouselFragment
import selronia.SelroNiaClickoutFragment
import selronia.leaflet.SelroNiaLeafletFragment
import app.logging.Logger2

class SelroNiaGalleryAdapter(activity: FragmentActivity, private val offerOpenSource: OfferOpenSource) : FragmentStateAdapter(activity) {

    /**
     * This is a plain property, so assigning a new list does not notify the pager by itself, and
     * callers must signal the change.
     */
    var offerStories: List<CardContent> = listOf()

    override fun containsItem(itemId: Long): Boolean {
        return offerStories.any { it.resourcePath.id.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        Logger2.log("SelroNiaGalleryAdapter: story fragment for position $position requested out of $offerStories")
        // The position comes from the pager and indexes directly into the current list.
        val selroNia = offerStories[position]
        val storyFragment: Fragment
        if (selroNia is CardContent.Carousel) {
            val bundle = Bundle()
            bundle.putString("OFFER_STORY_RESOURCE_PATH", selroNia.resourcePath.asString())

            bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)

            storyFragment = SelroNiaCarouselFragment()
            storyFragment.arguments = bundle
        } else if (selroNia is CardContent.Leaflet) {
            val bundle = Bundle()
            bundle.putString("OFFER_STORY_RESOURCE_PATH", selroNia.resourcePath.asString())

            bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)

            storyFragment = SelroNiaLeafletFragment()
            storyFragment.arguments = bundle
        } else if (selroNia is CardContent.ClickoutProductCollection) {
            val bundle = Bundle()
            bundle.putString("OFFER_STORY_RESOURCE_PATH", selroNia.resourcePath.asString())

            bundle.putString("OFFER_OPEN_SOURCE", offerOpenSource.value)

            storyFragment = SelroNiaClickoutFragment()
            storyFragment.arguments = bundle
        } else {
            // Any other content type fails here, so a list that contains one crashes when the
            // pager reaches that page.
            throw IllegalStateException("SelroNiaGalleryAdapter unsupported offer type")
        }

        return storyFragment
    }

    override fun getItemCount(): Int = offerStories.size

    /**
     * This must stay consistent with containsItem, and two stories whose id hashes are equal share
     * an item id.
     */
    override fun getItemId(position: Int): Long = offerStories[position].resourcePath.id.hashCode().toLong()
}
