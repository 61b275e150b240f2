/*
 * Content-typed byte payload whose equality, hash and text form treat the array by content rather
 * than by reference.
 */
package app.sync

class BlobData(
    val contentType: String,
    val content: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        val other =
            other as? BlobData
                ?: return false

        return contentType == other.contentType && content.contentEquals(other.content)
    }

    override fun hashCode(): Int {
        // Both parts feed the hash, so instances equal under equals also share a hash code.
        var result = content.contentHashCode() * 31 + 17
        result = contentType.hashCode() * 31 + result
        return result
    }

    override fun toString(): String {
        return String.format("Data(contentType=%s, content=%s)", contentType, content.contentToString())
    }
}
