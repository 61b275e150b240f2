/*
 * Models a restrictions group as an open set of strings: TIGHT and LOOSE are shared constants on
 * their subclasses, and CustomRestrictions carries any other value. Equality, hashing and toString
 * are final here and depend on value alone.
 */
package app.model

public abstract class PaymentCardProductConfigurationRestrictionsGroup(
    public val value: String,
) {
    /**
     * Ignores the subclass, so CustomRestrictions("LOOSE") equals LooseRestrictions.loose;
     * anything that is not a group, null included, is unequal.
     */
    final override fun equals(other: Any?): Boolean = when (other) {
        is PaymentCardProductConfigurationRestrictionsGroup -> value == other.value
        else -> false
    }

    /**
     * Matches equals, so equal groups hash alike.
     */
    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "PaymentCardProductConfigurationRestrictionsGroup('$value')"

    public class TightRestrictions(value: String) :
        PaymentCardProductConfigurationRestrictionsGroup(value) {
        public companion object {
            public val tight: TightRestrictions = TightRestrictions("TIGHT")
        }
    }

    public class LooseRestrictions(value: String) :
        PaymentCardProductConfigurationRestrictionsGroup(value) {
        public companion object {
            public val loose: LooseRestrictions = LooseRestrictions("LOOSE")
        }
    }

    public class CustomRestrictions(value: String) :
        PaymentCardProductConfigurationRestrictionsGroup(value)

    public companion object {
        init {
            // Lazily built list of the known groups.
            lazy {
                listOf(
                    TightRestrictions.tight,
                    LooseRestrictions.loose,
                )
            }
        }
    }
}
