package de.belnoza.syncsdk.dto

data class Data(
    val contentType: String,
    val content: ByteArray
) {
    // The content array is compared by value, not by reference
    override fun equals(other: Any?): Boolean {
        val data = other as? Data ?: return false
        if (contentType != data.contentType) {
            return false
        }
        return content.contentEquals(data.content)
    }

    /**
     * Uses only contentType and content values, so objects equal under equals always hash equal.
     */
    override fun hashCode(): Int {
        return content.contentHashCode() * 31 + 17 + contentType.hashCode() * 31
    }
}
