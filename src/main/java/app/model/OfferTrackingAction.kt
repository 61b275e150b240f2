/*
 * Models an offer tracking action as an open set of strings: OPEN and IMPRESSION are named
 * constants, and CustomAction carries any other value. Equality and hashing use only the string.
 */
package app.model


sealed class OfferTrackingAction(val value: String) {
    companion object {
        init {
            lazy {
                setOf(
                    OpenAction.OPEN,
                    ImpressionAction.IMPRESSION,
                )
            }
        }
    }

    class OpenAction(value: String) : OfferTrackingAction(value) {
        companion object {
            val OPEN: OpenAction = OpenAction("OPEN")
        }
    }

    class ImpressionAction(value: String) : OfferTrackingAction(value) {
        companion object {
            val IMPRESSION: ImpressionAction = ImpressionAction("IMPRESSION")
        }
    }

    /**
     * Holds any action string other than OPEN or IMPRESSION.
     */
    class CustomAction(value: String) : OfferTrackingAction(value)

    /**
     * CustomAction("OPEN") therefore equals OpenAction.OPEN.
     */
    override fun equals(other: Any?): Boolean = other is OfferTrackingAction && other.value == value

    override fun hashCode() = value.hashCode()

    override fun toString() = "OfferTrackingAction('$value')"
}
