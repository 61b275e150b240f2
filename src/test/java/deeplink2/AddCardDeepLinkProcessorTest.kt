/*
 * Checks how AddCardDeepLinkProcessor turns web add-card links into the app's own add-card link. A
 * cards path maps its two segments to provider-id and input-id and keeps source. A bounce path
 * maps its segment to provider-token and its n query to input-id. A link missing a segment, or
 * with another path, gives nothing.
 */
package deeplink2

import android.net.Uri
import deeplink.DeepLinkAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddCardDeepLinkProcessorTest {

    private val processor = AddCardDeepLinkProcessor()

    /**
     * Takes the single action, cast to StartActivity, and gives its intent's data as a string; a
     * null anywhere along the chain gives null, which the last test expects.
     */
    private fun target(link: String): String? = runBlocking {
        val action = processor.process(Uri.parse(link))?.actions?.single() as DeepLinkAction.StartActivity?
        action?.intent?.data?.toString()
    }

    @Test
    fun redirectsCardsPathAndCarriesSource() {
        assertEquals(
            "cardsapp://app.cards.example/add-card?provider-id=p1&input-id=123&source=mail",
            target("https://add.cards.example/cards/p1/123?source=mail")
        )
    }

    @Test
    fun redirectsBounceWithInputIdFromQuery() {
        assertEquals(
            "cardsapp://app.cards.example/add-card?provider-token=tok&input-id=9",
            target("https://add.cards.example/bounce/tok?n=9")
        )
    }

    @Test
    fun leavesIncompleteOrUnknownLinksUnhandled() {
        assertNull(target("https://add.cards.example/cards/p1"))
        assertNull(target("https://add.cards.example/bounce/tok"))
        assertNull(target("https://add.cards.example/offers/1"))
    }
}
