/*
 * Transformation pairing an optional ArithmeticOperation with a required integer value.
 */
package card.barcode

data class ArithmeticTransformation(val operation: ArithmeticOperation?, val value: Int): Transformation()
