/*
 * Chooses one CheckDigit implementation from the configured algorithm once, at construction.
 * Encode then adds a check value and decode strips it, both through that single object. Each call
 * returns whatever the chosen implementation returns.
 */
package masking

import app.text.transform.BidirectionalTransformer
import card.barcode.ChecksumAlgorithm
import card.barcode.ChecksumTransformation
import card.barcode.Direction
import card.barcode.Location
import checkdigit.CheckDigit
import checkdigit.LuhnCheck
import checkdigit.Md5Check
import checkdigit.Mod11Check
import checkdigit.Mod97Check
import checkdigit.WeightedMod10AltCheck
import checkdigit.WeightedMod10Check

class TransformationDispatcher(transformation: ChecksumTransformation) : BidirectionalTransformer {

    private val indices = transformation.pattern
    /**
     * A missing prefix becomes an empty string and a missing location becomes position 0 from the
     * right. MOD97_IBAN takes no pattern, and MD5 takes none of these settings.
     */
    private val delegate: CheckDigit = transformation.run {
        val prefix = prefix ?: ""
        val location = location ?: Location(0, Direction.FROM_RIGHT)
        when (algorithm) {
            ChecksumAlgorithm.MOD10 -> WeightedMod10Check(prefix, indices, location)
            ChecksumAlgorithm.LUHN -> LuhnCheck(prefix, indices, location)
            ChecksumAlgorithm.MOD10_ALTERNATE -> WeightedMod10AltCheck(prefix, indices, location)
            ChecksumAlgorithm.MOD11 -> Mod11Check(prefix, indices, location)
            ChecksumAlgorithm.MOD97_IBAN -> Mod97Check(prefix, location)
            ChecksumAlgorithm.MD5 -> Md5Check()
        }
    }

    override fun encode(text: String): String? = delegate.addCheckDigit(text)

    override fun decode(text: String): String? = delegate.stripCheckDigit(text)

}
