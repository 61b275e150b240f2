/*
 * Models a keyboard type as a sealed class wrapping a string code. ALL and NUMERIC each have a
 * subclass with one shared instance, and a third subclass carries any other string.
 */
package app.model

sealed class LoyaltyKeyboardType(val value: String) {

    class AllKeyboardType(value: String) : LoyaltyKeyboardType(value) {
        companion object {
            val all : AllKeyboardType =
                AllKeyboardType("ALL")
        }
    }

    class NumericKeyboardType(value: String) : LoyaltyKeyboardType(value) {
        companion object {
            val numeric : NumericKeyboardType =
                NumericKeyboardType("NUMERIC")
        }
    }

    /**
     * Holds codes other than ALL and NUMERIC, and still equals a known instance whose string
     * matches.
     */
    class UnrecognizedKeyboardType(value: String) : LoyaltyKeyboardType(value)

    /**
     * Compares strings only, so subclass is ignored. Any argument that is not a
     * LoyaltyKeyboardType, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (!(other is LoyaltyKeyboardType)) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "LoyaltyKeyboardType('${value}')"

    companion object {
        init {
            lazy {
                setOf(
                    AllKeyboardType.all,
                    NumericKeyboardType.numeric,
                )
            }
        }
    }

}
