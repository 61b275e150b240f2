/*
 * Holds one pushed resource revision as a path, content type, revision string and raw bytes.
 * equals and hashCode compare the bytes element-wise, because the data-class defaults would
 * compare the array by identity.
 */
package sync

import de.belnoza.syncclient.path.ResourcePath

data class PushedData(val path: ResourcePath, val contentType: String, val revision: String, val content: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushedData

        if (path != other.path) return false
        if (contentType != other.contentType) return false
        if (revision != other.revision) return false
        // contentEquals compares the array elements, so separate arrays with the same bytes are
        // equal.
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + revision.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
