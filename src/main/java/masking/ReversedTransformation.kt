/*
 * Swaps the two directions of a TextInsertion built from the same affix value and location, so
 * encode returns null when the affix is not at that position.
 */
package masking

import app.text.transform.BidirectionalTransformer
import card.barcode.AffixTransformation
import card.barcode.RemoveAffixTransformation

// Inverse of TextInsertion: encoding removes the affix, decoding inserts it
class ReversedTransformation(transformation: RemoveAffixTransformation) : BidirectionalTransformer {

    private val delegate = TextInsertion(AffixTransformation(transformation.value, transformation.location))

    override fun encode(text: String): String? = delegate.decode(text)

    override fun decode(text: String): String? = delegate.encode(text)

}
