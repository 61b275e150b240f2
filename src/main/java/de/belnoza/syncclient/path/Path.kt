/*
 * Parses slash-separated strings into collection or resource paths and caches each result by its
 * raw string in a weak map.
 */
package de.belnoza.syncclient.path

import java.util.StringTokenizer
import java.util.WeakHashMap

interface Path {

    fun toRawPath(): String

    companion object {

        private val cache = WeakHashMap<String, Path>()

        fun fromRawPath(rawPath: String): Path {
            return cache.getOrPut(rawPath) { parseRawPath(rawPath) }
        }

        private fun parseRawPath(rawPath: String): Path {
            // Input without a leading slash throws IllegalArgumentException.
            require(rawPath.startsWith("/")) { "path ($rawPath) needs to start with /" }
            val split = StringTokenizer(rawPath, "/").let {
                generateSequence { if (it.hasMoreElements()) it.nextToken() else null }.toList()
            }
            return when {
                // A trailing slash marks a collection: "/a/b/" gives collection [a, b], while
                // "/a/b" gives resource b inside collection [a].
                rawPath.endsWith("/") -> CollectionPath(split)
                else -> ResourcePath(CollectionPath(split.dropLast(1)), split.last())
            }
        }

    }

}
