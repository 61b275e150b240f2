/*
 * Models a state as a sealed type backed by a string. valueOf maps the three known strings to
 * their singleton objects and wraps any other string in Unknown, so unrecognized input is kept
 * rather than rejected. Equality and hashing use only the string, so an Unknown holding "ACTIVE"
 * equals ACTIVE.
 */
package de.belnoza.data.dtos

/**
 * Values: ACTIVE,ACTIVATION_REQUESTED,ACTIVATION_ERROR
 **/
sealed class AlreLinStateType(val value: String) {

  object ACTIVE : AlreLinStateType("ACTIVE")
  object ACTIVATION_REQUESTED : AlreLinStateType("ACTIVATION_REQUESTED")
  object ACTIVATION_ERROR : AlreLinStateType("ACTIVATION_ERROR")
  class Unknown(value: String) : AlreLinStateType(value)

  companion object {
    /**
     * Matching is exact and case-sensitive, so "active" becomes Unknown("active").
     */
    fun valueOf(value: String): AlreLinStateType {
      return when(value) {
        ACTIVE.value -> ACTIVE
        ACTIVATION_REQUESTED.value -> ACTIVATION_REQUESTED
        ACTIVATION_ERROR.value -> ACTIVATION_ERROR
        else -> Unknown(value)
      }
    }
    // lazy, so the subclass objects are initialized before they are collected
    val knownValues: Set<AlreLinStateType> by lazy {
      setOf(
        ACTIVE,
        ACTIVATION_REQUESTED,
        ACTIVATION_ERROR,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is AlreLinStateType) {
      return false
    }
    return this.value == other.value
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return "AlreLinStateType('$value')"
  }
}
