/*
 * Models a login parameter type as a fixed set of named singletons plus an open Unknown wrapper,
 * so any string can be represented without failing. valueOf maps a string to its matching
 * singleton, or wraps it in Unknown when nothing matches. Equality and hashing go by the string
 * alone, so an Unknown built from a known string equals that singleton.
 */
package de.belnoza.data.dtos

sealed class AlreLinLoginParameterType(val value: String) {
  companion object {
    /**
     * Built on first access and holds only the named singletons, so it never contains an Unknown.
     */
    val knownValues by lazy {
      setOf(
        INPUT_ID,
        BIRTHDAY,
        CPF,
        CREDITCARD,
        EMAIL,
        FIRST_NAME,
        LAST_NAME,
        PASSWORD,
        PHONE_NUMBER,
        PIN,
        POSTAL_CODE,
        REGION,
        USERNAME
      )
    }


    /**
     * Matching is exact and case-sensitive: "EMAIL" gives EMAIL, while "email" gives
     * Unknown("email").
     */
    fun valueOf(value: String) =
      when(value) {
        INPUT_ID.value -> INPUT_ID
        BIRTHDAY.value -> BIRTHDAY
        CPF.value -> CPF
        CREDITCARD.value -> CREDITCARD
        EMAIL.value -> EMAIL
        FIRST_NAME.value -> FIRST_NAME
        LAST_NAME.value -> LAST_NAME
        PASSWORD.value -> PASSWORD
        PHONE_NUMBER.value -> PHONE_NUMBER
        PIN.value -> PIN
        POSTAL_CODE.value -> POSTAL_CODE
        REGION.value -> REGION
        USERNAME.value -> USERNAME
        else -> Unknown(value)
      }
  }

  /**
   * Compares only the string and ignores the subtype; hashCode below uses the same string, so the
   * two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is AlreLinLoginParameterType) return false
    return this.value.equals(other.value)
  }

   override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return "AlreLinLoginParameterType('$value')"
  }

  object INPUT_ID : AlreLinLoginParameterType(value = "INPUT_ID")
  object BIRTHDAY : AlreLinLoginParameterType(value = "BIRTHDAY")
  object CPF : AlreLinLoginParameterType(value = "CPF")
  object CREDITCARD : AlreLinLoginParameterType(value = "CREDITCARD")
  object EMAIL : AlreLinLoginParameterType(value = "EMAIL")
  object FIRST_NAME : AlreLinLoginParameterType(value = "FIRST_NAME")
  object LAST_NAME : AlreLinLoginParameterType(value = "LAST_NAME")
  object PASSWORD : AlreLinLoginParameterType(value = "PASSWORD")
  object PHONE_NUMBER : AlreLinLoginParameterType(value = "PHONE_NUMBER")
  object PIN : AlreLinLoginParameterType(value = "PIN")
  object POSTAL_CODE : AlreLinLoginParameterType(value = "POSTAL_CODE")
  object REGION : AlreLinLoginParameterType(value = "REGION")
  object USERNAME : AlreLinLoginParameterType(value = "USERNAME")
  class Unknown(value: String) : AlreLinLoginParameterType(value)

}
