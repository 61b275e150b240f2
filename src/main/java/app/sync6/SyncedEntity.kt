/*
 * Holds a resource path with an optional content type and raw content bytes, comparing the bytes
 * by contents rather than by array identity.
 */
package app.sync6

import de.belnoza.syncclient.path.ResourcePath

data class SyncedEntity(val path: ResourcePath,
                        val contentType: String?,
                        val content: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncedEntity) return false

        if (path != other.path) return false
        if (contentType != other.contentType) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        // A null content type hashes as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + content.contentHashCode()
        return result
    }
}
