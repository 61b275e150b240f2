/*
 * Converts content URIs under one fixed authority to and from Path values. fromUri splits the
 * encoded path at its last slash into a collection prefix and a decoded id. toUri rebuilds the URI
 * by appending the encoded id, and a path ending in a slash maps to a Collection.
 */
package de.belnoza.syncsdk

import android.net.Uri

import de.belnoza.syncsdk.dto.Path

import java.io.IOException

class PathParser(private val authority: String) {

    @Throws(IOException::class)
    fun fromUri(uri: Uri): Path {
        if (uri.authority != authority) {
            throw IOException("unsupported authority ${uri.authority}")
        }

        val encodedPath = uri.encodedPath
                ?: throw IllegalArgumentException("path missing $uri")

        // Example: "/notes/a%20b" has its last slash at 6, so cut is 7, the collection is
        // "/notes/" and the id decodes to "a b".
        val firstSlashIndex = encodedPath.lastIndexOf('/')
        if (firstSlashIndex < 0) {
            throw IOException("invalid path $uri")
        }

        val cut = firstSlashIndex + 1

        // no second element after the slash so we have a collection
        if (cut == encodedPath.length) {
            return Path.Collection(encodedPath)
        }

        val collection = encodedPath.substring(0, cut)
        val id = encodedPath.substring(cut)
        val decodedId = Uri.decode(id)

        if (collection.isBlank() || decodedId.isBlank()) {
            throw IOException("invalid path $uri")
        }

        return Path.Resource(collection, decodedId)
    }

    fun toUri(path: Path): Uri {
        return when (path) {
            is Path.Collection -> Uri.parse("content://$authority${path.collection}")
            is Path.Resource -> Uri.parse("content://$authority${path.collection}${Uri.encode(path.id)}")
        }
    }

}
