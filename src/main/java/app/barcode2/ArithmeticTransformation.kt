/*
 * Transformation value pairing an ArithmeticOperation with an Int operand. Equality uses both
 * fields, and the hash adds the raw operand after multiplying the operation's hash by 31.
 */
package app.barcode2

class ArithmeticTransformation(val operation: ArithmeticOperation, val value: Int) : Transformation() {
    override fun equals(other: Any?): Boolean = this === other || other is ArithmeticTransformation && operation == other.operation && value == other.value

    override fun hashCode(): Int {
        var result = operation.hashCode()
        result = 31 * result + value
        return result
    }

    override fun toString(): String = "ArithmeticTransformation(operation=$operation, value=$value)"
}
