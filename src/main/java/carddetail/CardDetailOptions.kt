package carddetail

/**
 * Who set up the store fence that opened a card: the backend or the user. Written into card deep
 * links as "fence-source" and read back from the "FENCE_SOURCE" extra.
 */
enum class CardDetailOptions(private val value: String) {
    BACKEND("backend"),
    USER("user");

    fun asString(): String = value
}
