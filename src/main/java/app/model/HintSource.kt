package app.model

/**
 * Where a hint comes from, as its wire value. Equality and hashCode use the value only.
 */
sealed class HintSource(val value: String) {
    object ClientLocal : HintSource("CLIENT_LOCAL")
    object SyncGlobal : HintSource("SYNC_GLOBAL")
    object SyncUserIndividual : HintSource("SYNC_USER_INDIVIDUAL")
    class UnrecognizedHintSource(value: String) : HintSource(value)

    final override fun equals(other: Any?): Boolean = other is HintSource && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "HintSource('$value')"
}
