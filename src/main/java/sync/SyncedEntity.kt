/*
 * Holds a resource path, content type and raw bytes, and compares the bytes element-wise in equals
 * and hashCode.
 */
package sync

import de.belnoza.syncclient.path.ResourcePath

data class SyncedEntity(val path: ResourcePath, val contentType: String, val content: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check also accepts subclasses, but a data class cannot be open, so it behaves
        // like an exact class check.
        if (other !is SyncedEntity) return false

        if (path != other.path) return false
        if (contentType != other.contentType) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
