/*
 * Tracks whether a flyer offer was opened and keeps unknown JSON entries; markOpened builds an
 * opened copy instead of changing an instance.
 */
package app.model

import offers.json.JsonValue

class FlyerOfferState(
        val unknownFields: Map<String, JsonValue>,

        val opened: Boolean
) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FlyerOfferState -> false
        opened != other.opened -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * An opened state with an empty map hashes to 31: 1 × 31 + 0.
     */
    override fun hashCode(): Int {
        var result = if (opened) 1 else 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("FlyerOfferState")
        append("(opened=$opened, ")
        append("unknownFields=$unknownFields)")
    }


    companion object {
        /**
         * The new state shares the same unknownFields map as value, and the result is opened even
         * when value already was.
         */
        fun markOpened(
                value: FlyerOfferState
        ): FlyerOfferState = FlyerOfferState(
                opened = true,
                unknownFields = value.unknownFields
        )
    }

}
