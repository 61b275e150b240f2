package giftcard.claim

import android.content.Intent
import app.cardlist.CardListFragment
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryActivity
import de.belnoza.syncclient.path.ResourcePath

/**
 * Opens the offer story gallery with the given story order, starting at the selected story.
 */
internal class SelroNiaLauncherLambda(
    private val fragment: CardListFragment,
) : Function2<ResourcePath, List<ResourcePath>, Unit> {

    /**
     * The gallery gets the full story order plus the story to start from, all as resource path strings (the gallery parses each back into a ResourcePath).
     */
    override fun invoke(selectedSelroNia: ResourcePath, orderedOfferStories: List<ResourcePath>) {
        // Throws IllegalStateException if the fragment is not attached, so this must only run
        // while it is attached.
        val activity = fragment.requireActivity()
        activity.startActivity(
            Intent(activity, SelroNiaGalleryActivity::class.java).apply {
                // putStringArrayListExtra requires an ArrayList, hence the copy of the mapped
                // list.
                putStringArrayListExtra(
                    "intent_key_ordered_offer_stories",
                    ArrayList(orderedOfferStories.map { it.asString() }),
                )
                putExtra(
                    "intent_key_offer_story_selected",
                    selectedSelroNia.asString(),
                )
                // A fixed label telling the gallery it was opened from the card list stories.
                putExtra(
                    "intent_key_offer_open_source",
                    "card list stories",
                )
            }
        )
    }
}
