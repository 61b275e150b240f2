package paths

import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import java.util.Collections
import java.util.StringTokenizer
import java.util.WeakHashMap

/** A path marks the position of an entity / collection in the sync-tree */
interface SyncPath {

    /** returns this path as a string representation */
    fun asString(): String

    companion object Factory {

        /**
         * Keys are weak, so an entry can disappear once its raw string is unreachable. Callers
         * must not rely on getting back the same instance.
         */
        private val cache: MutableMap<String, SyncPath> = Collections.synchronizedMap(WeakHashMap())

        /** parses the string [rawPath] into either a [ResourcePath] or a [CollectionPath] */
        fun parse(rawPath: String): SyncPath =
            cache.getOrPut(rawPath) {
                // When this throws, nothing is cached and the next call validates again.
                require(rawPath.startsWith("/")) { "path ($rawPath) needs to start with /" }
                // Empty tokens are skipped, so "//a" yields the same components as "/a".
                val tokenizer = StringTokenizer(rawPath, "/")
                val components = List(tokenizer.countTokens()) { tokenizer.nextToken() }
                // "/users/42/" gives a CollectionPath of [users, 42]. "/users/42" gives a
                // ResourcePath "42" under [users]. A string made only of slashes always ends with
                // "/", so last() always has a component.
                when (rawPath.endsWith("/")) {
                    true -> CollectionPath(components)
                    false -> ResourcePath(
                        CollectionPath(components.dropLast(1)),
                        components.last()
                    )
                }
            }
    }
}
