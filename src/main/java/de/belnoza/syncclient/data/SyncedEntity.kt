/*
 * Holds a path, a content type and raw bytes, with equality and hashing that compare the byte
 * array by its contents.
 */
package de.belnoza.syncclient.data

import de.belnoza.syncclient.path.ResourcePath
import java.util.Arrays

data class SyncedEntity(val path: ResourcePath, val contentType: String, val content: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SyncedEntity

        if (path != other.path) return false
        if (contentType != other.contentType) return false
        // Arrays.equals compares element by element, where the generated data class equals would
        // compare only the array references.
        if (!Arrays.equals(content, other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + contentType.hashCode()
        // Arrays.hashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + Arrays.hashCode(content)
        return result
    }

    override fun toString(): String {
        // Every byte is printed, so large contents give long strings.
        return "SyncedEntity(path=$path, contentType=$contentType, content=${Arrays.toString(content)})"
    }

}
