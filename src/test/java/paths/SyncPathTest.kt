/*
 * Checks SyncPath parsing and writing. A trailing slash makes a CollectionPath; otherwise the last
 * segment becomes the resource of a ResourcePath. Relative paths and segments containing a slash
 * are rejected, and asString writes the forms that parse reads.
 */
package paths

import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncPathTest {

    @Test
    fun parsesTrailingSlashAsCollectionAndOtherwiseAsResource() {
        assertEquals(CollectionPath("users", "42"), SyncPath.parse("/users/42/"))
        // The empty segment between the double slash is dropped, so this parses like /users/42.
        assertEquals(ResourcePath(CollectionPath("users"), "42"), SyncPath.parse("/users//42"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsRelativePath() {
        SyncPath.parse("users/42")
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsSegmentContainingSlash() {
        CollectionPath("users").appendSegments("a/b")
    }

    @Test
    fun writesPathsBackInTheFormParseReads() {
        val resource = CollectionPath("a", "b").resource("x")

        assertEquals("/", CollectionPath().asString())
        assertEquals("/a/b/x", resource.asString())
        assertEquals("/a/b/x/", resource.toCollectionPath().asString())
    }
}
