package app.model

/**
 * The value indicates whether this gift card can be redeemed in store ("IN_STORE") or online
 * ("ONLINE").
 *
 */
public sealed class GiftCardRedemptionPossibility(public val `value`: String) {
  public object InStore : GiftCardRedemptionPossibility("IN_STORE")

  public object Online : GiftCardRedemptionPossibility("ONLINE")

  /**
   * Holds a [value] that is not one of the known values.
   *
   */
  public class Other(`value`: String) : GiftCardRedemptionPossibility(value)

  /**
   * Equality depends only on value, so Other("ONLINE") equals Online, and hashCode matches.
   */
  public override fun equals(other: Any?): Boolean = when(other){
    is GiftCardRedemptionPossibility -> value == other.value
    else -> false
  }

  public override fun hashCode(): Int = value.hashCode()

  public override fun toString(): String = "GiftCardRedemptionPossibility('$value')"

  public companion object {
    /**
     * Lists only the known objects, never Other; PUBLICATION may run the initializer concurrently,
     * but only one list is kept.
     */
    @Suppress("DEPRECATION","OVERRIDE_DEPRECATION")
    internal val values: List<GiftCardRedemptionPossibility> by
        lazy(LazyThreadSafetyMode.PUBLICATION) { listOf(
        InStore,
        Online,
    ) }
  }
}
