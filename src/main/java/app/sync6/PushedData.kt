/*
 * Holds one pushed resource: its path, content type, revision and raw content bytes, with equality
 * and hashing defined over all four fields.
 */
package app.sync6

import de.belnoza.syncclient.path.ResourcePath

data class PushedData(val path: ResourcePath,
                      val contentType: String,
                      val revision: String,
                      val content: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushedData

        if (path != other.path) return false
        if (contentType != other.contentType) return false
        if (revision != other.revision) return false
        // Arrays compare by identity by default, so contentEquals is needed for two copies of the
        // same bytes to count as equal.
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + revision.hashCode()
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        result = 31 * result + content.contentHashCode()
        return result
    }
}
