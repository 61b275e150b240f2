package masking

import app.text.transform.BidirectionalTransformer
import card.barcode.Direction
import card.barcode.Location
import card.barcode.PadTransformation

class CharacterMask(private val transformation: PadTransformation) : BidirectionalTransformer {

    /**
     * The pad character goes inside a regex character class. A length other than 1 makes both
     * encode and decode return null.
     */
    private val allowedCharsRegex = "[${transformation.character}]".toRegex()
    private val position = transformation.location ?: Location(0, Direction.FROM_LEFT)

    override fun encode(text: String): String? {
        val value = when (position.direction) {
            Direction.FROM_LEFT -> text
            Direction.FROM_RIGHT -> text.trim()
        }
        // The position must lie within the value (trimmed for FROM_RIGHT), or encode returns
        // null.
        val index = position.position
        if (index > value.length) {
            return null
        }
        val prefix = value.substring(0 until index)
        val suffix = value.substring(index until value.length)
        if (transformation.character.length != 1) {
            return null
        }
        // Rejects a suffix that already starts with the pad character, because decode strips every
        // leading pad and would remove data too. An empty suffix loses nothing and is padded.
        if (suffix.isNotEmpty() && suffix.first().toString().matches(allowedCharsRegex)) {
            return null
        }

        // Example: length 6, character "0", position 0 and text "123" give "000123".
        val remainderLength = transformation.length - value.length
        return when {
            remainderLength < 0 -> null
            else -> (prefix + transformation.character.repeat(remainderLength) + suffix).let {
                when (position.direction) {
                    Direction.FROM_LEFT -> it
                    Direction.FROM_RIGHT -> it.trim()
                }
            }
        }
    }

    override fun decode(text: String): String? {
        val value = when (position.direction) {
            Direction.FROM_LEFT -> text
            Direction.FROM_RIGHT -> text.trim()
        }
        if (transformation.character.length != 1) {
            return null
        }
        // Only text padded to exactly the configured length is accepted.
        if (value.length != transformation.length) {
            return null
        }
        val index = position.position
        val prefix = value.substring(0 until index)
        // Strip the pad characters that follow the insertion position
        var suffix = value.substring(index until value.length)
        // The loop runs at most the original suffix length, so an all-pad suffix empties without
        // first() being called on an empty string. Example: "000123" becomes "123".
        repeat(suffix.length) {
            if (suffix.first().toString().matches(allowedCharsRegex)) {
                suffix = suffix.drop(1)
            }
        }
        return (prefix + suffix).let {
            when (position.direction) {
                Direction.FROM_LEFT -> it
                Direction.FROM_RIGHT -> it.trim()
            }
        }
    }

}
