/*
 * Holds one group of an A/B test: a weight, an id and a name, with value equality over all three.
 */
package app.abtest

class AbGroup(
    val probability: Float,
    val id: Int,
    @Suppress("unused")
    val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbGroup) return false

        if (id != other.id) return false
        // compareTo rather than == keeps equality in line with Float.hashCode: NaN equals NaN, and
        // 0.0 differs from -0.0.
        if (probability.compareTo(other.probability) != 0) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + probability.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ABGroup(id=$id, probability=$probability, name=$name)"
    }
}
