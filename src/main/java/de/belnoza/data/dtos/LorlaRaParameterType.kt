/*
 * Models a string-backed set of parameter types: fifteen fixed singletons plus an Unknown subclass
 * that carries any other string. valueOf maps a string to its singleton and falls back to Unknown.
 * Equality and hashing depend only on value, so Unknown("EMAIL") equals EMAIL and hashes the same.
 */
package de.belnoza.data.dtos

public sealed class LorlaRaParameterType(public val `value`: String) {
  public object BARCODE_CONTENT : LorlaRaParameterType("BARCODE_CONTENT")

  public object BARCODE_ID : LorlaRaParameterType("BARCODE_ID")

  public object BIRTHDAY : LorlaRaParameterType("BIRTHDAY")

  public object CPF : LorlaRaParameterType("CPF")

  public object CREDITCARD : LorlaRaParameterType("CREDITCARD")

  public object CUSTOMER_ID : LorlaRaParameterType("CUSTOMER_ID")

  public object EMAIL : LorlaRaParameterType("EMAIL")

  public object FIRST_NAME : LorlaRaParameterType("FIRST_NAME")

  public object LAST_NAME : LorlaRaParameterType("LAST_NAME")

  public object PASSWORD : LorlaRaParameterType("PASSWORD")

  public object PHONE_NUMBER : LorlaRaParameterType("PHONE_NUMBER")

  public object PIN : LorlaRaParameterType("PIN")

  public object POSTAL_CODE : LorlaRaParameterType("POSTAL_CODE")

  public object REGION : LorlaRaParameterType("REGION")

  public object USERNAME : LorlaRaParameterType("USERNAME")

  /**
   * Carries strings outside the fixed set; a new instance is created for each such string, and it
   * never appears in knownValues.
   */
  public class Unknown(`value`: String) : LorlaRaParameterType(value)

  public companion object {
    /**
     * Built once on first access and lists only the fifteen singletons, yet
     * contains(Unknown("PIN")) is still true because of value-based equality.
     */
    public val knownValues: Set<LorlaRaParameterType> by lazy {
      setOf(
          BARCODE_CONTENT,
          BARCODE_ID,
          BIRTHDAY,
          CPF,
          CREDITCARD,
          CUSTOMER_ID,
          EMAIL,
          FIRST_NAME,
          LAST_NAME,
          PASSWORD,
          PHONE_NUMBER,
          PIN,
          POSTAL_CODE,
          REGION,
          USERNAME,
      )
    }

    /**
     * Matching is exact and case-sensitive: valueOf("EMAIL") returns the EMAIL object, while
     * valueOf("email") returns a fresh Unknown.
     */
    public fun valueOf(`value`: String): LorlaRaParameterType = when (value) {
        BARCODE_CONTENT.value -> BARCODE_CONTENT
        BARCODE_ID.value -> BARCODE_ID
        BIRTHDAY.value -> BIRTHDAY
        CPF.value -> CPF
        CREDITCARD.value -> CREDITCARD
        CUSTOMER_ID.value -> CUSTOMER_ID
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

  public override fun equals(other: Any?): Boolean {
    if (other !is LorlaRaParameterType) return false
    return this.value == other.value
  }

  public override fun hashCode(): Int = this.value.hashCode()

  /**
   * Known and unknown types print alike, e.g. EMAIL gives LorlaRaParameterType('EMAIL').
   */
  public override fun toString(): String = "LorlaRaParameterType('${this.value}')"
}
