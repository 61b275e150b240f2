/*
 * Names the kinds of LorlaRa parameter by string value: fifteen fixed objects for known strings
 * and CustomLoginParameter for any other. Instances compare, hash and print by value alone, so a
 * fixed object and a custom one with the same string are equal.
 */
package app.model

sealed class LorlaRaParameterType(val value: String) {
    object BarcodeContent : LorlaRaParameterType("BARCODE_CONTENT")
    object BarcodeId : LorlaRaParameterType("BARCODE_ID")
    object Birthday : LorlaRaParameterType("BIRTHDAY")
    object Cpf : LorlaRaParameterType("CPF")
    object CreditCard : LorlaRaParameterType("CREDITCARD")
    object CustomerId : LorlaRaParameterType("CUSTOMER_ID")
    object Email : LorlaRaParameterType("EMAIL")
    object FirstName : LorlaRaParameterType("FIRST_NAME")
    object LastName : LorlaRaParameterType("LAST_NAME")
    object Password : LorlaRaParameterType("PASSWORD")
    object PhoneNumber : LorlaRaParameterType("PHONE_NUMBER")
    object Pin : LorlaRaParameterType("PIN")
    object PostalCode : LorlaRaParameterType("POSTAL_CODE")
    /**
     * The object is named Region2 but carries the string REGION.
     */
    object Region2 : LorlaRaParameterType("REGION")
    object Username : LorlaRaParameterType("USERNAME")

    /**
     * Accepts any string, including one a fixed object already uses.
     */
    class CustomLoginParameter(
            value: String
    ) : LorlaRaParameterType(value)


    companion object {
        /**
         * Internal, so other code in the module can read this list; it is built once, on first
         * access, and keeps the fifteen objects in alphabetical order.
         */
        internal val knownValues by lazy {
            listOf(
                    BarcodeContent,
                    BarcodeId,
                    Birthday,
                    Cpf,
                    CreditCard,
                    CustomerId,
                    Email,
                    FirstName,
                    LastName,
                    Password,
                    PhoneNumber,
                    Pin,
                    PostalCode,
                    Region2,
                    Username
            )
        }
    }

    /**
     * CustomLoginParameter("EMAIL") equals Email, because only value is compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LorlaRaParameterType) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "LorlaRaParameterType('$value')"

}
