/*
 * Opens SelroNiaGalleryActivity from the fragment's activity. It passes the ordered stories and
 * the selected one as resource path strings, plus a fixed open-source label.
 */
package app.cards.list

import android.content.Intent
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryActivity
import de.belnoza.syncclient.path.ResourcePath

class OpenSelroNiaGalleryAction(
    private val fragment: CardListFragment
) : Function2<ResourcePath, List<ResourcePath>, Unit> {
    override fun invoke(selectedSelroNia: ResourcePath, orderedOfferStories: List<ResourcePath>) {
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        Intent(
            activity, SelroNiaGalleryActivity::class.java
        ).apply {
            // The list is copied into an ArrayList because putStringArrayListExtra accepts only
            // that type.
            putStringArrayListExtra(
                "intent_key_ordered_offer_stories",
                ArrayList(orderedOfferStories.map { it.asString() })
            )
            putExtra("intent_key_offer_story_selected", selectedSelroNia.asString())
            putExtra("intent_key_offer_open_source", "card list stories")
        }.let {
            activity.startActivity(it)
        }
    }
}
