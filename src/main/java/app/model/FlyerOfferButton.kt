/*
 * Holds a flyer offer button's text and URL along with unknown JSON entries, and compares, hashes
 * and prints by those three values.
 */
package app.model

import offers.json.JsonValue

class FlyerOfferButton(
        val text: String?,
        val url: String?,

        val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FlyerOfferButton -> false
        text != other.text -> false
        url != other.url -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * For text "a" alone the hash is 97 × 961 = 93217, as the null URL and fields add 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("FlyerOfferButton")
        append("(text=$text, ")
        append("url=$url, ")
        append("unknownFields=$unknownFields)")
    }

}
