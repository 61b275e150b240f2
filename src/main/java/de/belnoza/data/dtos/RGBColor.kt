/*
 * Stores red, green and blue channels as unbounded BigInteger values; nothing here enforces a
 * range such as 0 to 255.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigInteger

public data class RGBColor(
    public val blue: BigInteger,
    public val green: BigInteger,
    public val red: BigInteger,
    public val unknownFields: Map<String, UnknownValue> = emptyMap()
)
