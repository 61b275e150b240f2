/*
 * Shifts a numeric string by a fixed amount while keeping its width. Encode applies the configured
 * operation and decode applies the opposite one, so decode undoes encode. Both helpers return null
 * for text that does not parse as a Long.
 */
package masking

import app.text.transform.BidirectionalTransformer
import card.barcode.ArithmeticOperation
import card.barcode.ArithmeticTransformation

class NumericShift(private val transformation: ArithmeticTransformation) : BidirectionalTransformer {

    companion object {

        /**
         * Adds the amount and left-pads the result with zeros to the input width. A result that
         * needs more digits is rejected: "07" + 5 gives "12", but "99" + 1 gives "100" and returns
         * null.
         */
        private fun increment(value: Int, number: String): String? = number.toLongOrNull()?.let {
            (it + value).toString().padStart(number.length, '0').takeIf { it.length == number.length }
        }

        private fun decrement(value: Int, number: String): String? = number.toLongOrNull()?.let {
            val difference = it - value
            when {
                // A result below zero is rejected, while "0005" minus 3 gives "0002".
                difference < 0L -> null
                else -> difference.toString().padStart(number.length, '0')
            }
        }

    }

    override fun encode(text: String): String? = transformation.value.let { operand ->
        when (transformation.operation) {
            ArithmeticOperation.INCREMENT -> increment(operand, text)
            ArithmeticOperation.DECREMENT -> decrement(operand, text)
        }
    }

    override fun decode(text: String): String? = transformation.value.let { operand ->
        when (transformation.operation) {
            ArithmeticOperation.INCREMENT -> decrement(operand, text)
            ArithmeticOperation.DECREMENT -> increment(operand, text)
        }
    }

}
