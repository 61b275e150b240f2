/*
 * Checks that parseRefreshRequestsFromPush reads a JSON array of pushed resources into items, each
 * with a path built from its collection and resource_id.
 */
package pushpayload

import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushPayloadTest {

    @Test
    fun itemWithANullFieldIsDroppedAndTheOthersKept() {
        // Item a has a null rev, so only item b comes back, as /cards/b.
        val resources = """[{"collection":"/cards/","resource_id":"a","content":"x","rev":null,"content_type":"text/plain"},""" +
            """{"collection":"/cards/","resource_id":"b","content":"y","rev":"2","content_type":"text/plain"}]"""

        val items = parseRefreshRequestsFromPush(resources)

        assertEquals(listOf(ResourcePath(CollectionPath("cards"), "b")), items.map { it.path })
    }
}
