package de.belnoza.data.dtos

sealed class AlreLinUserCouponStateType(val value: String) {

  object ACTIVE : AlreLinUserCouponStateType("ACTIVE")

  object ACTIVATION_REQUESTED : AlreLinUserCouponStateType("ACTIVATION_REQUESTED")

  object ACTIVATION_ERROR : AlreLinUserCouponStateType("ACTIVATION_ERROR")

  // Holds a state value this client does not know
  class Unknown(value: String) : AlreLinUserCouponStateType(value)

  // Equality is by value only, so an Unknown with a known value equals the matching object
  override fun equals(other: Any?): Boolean {
    if (other !is AlreLinUserCouponStateType) return false
    return this.value == other.value
  }

  /**
   * Hashes by value to stay consistent with equals, so Unknown("ACTIVE") and ACTIVE land together
   * in sets and maps.
   */
  override fun hashCode(): Int {
    return this.value.hashCode()
  }

  override fun toString(): String {
    return "AlreLinUserCouponStateType('$value')"
  }

  companion object {

    /**
     * Holds only the three objects; value equality still makes contains(Unknown("ACTIVE")) true.
     */
    val knownValues: Set<AlreLinUserCouponStateType> by lazy { setOf(ACTIVE, ACTIVATION_REQUESTED, ACTIVATION_ERROR) }

    /**
     * Never throws: any unmatched string becomes a new Unknown instead of failing.
     */
    fun valueOf(value: String): AlreLinUserCouponStateType =
        when(value) {
          ACTIVE.value -> ACTIVE
          ACTIVATION_REQUESTED.value -> ACTIVATION_REQUESTED
          ACTIVATION_ERROR.value -> ACTIVATION_ERROR
          else -> Unknown(value)
        }
  }
}
