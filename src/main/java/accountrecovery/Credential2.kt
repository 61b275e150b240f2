/*
 * Sealed set of credential kinds, each a data class whose fields Gson maps by the SerializedName
 * keys, so a when over Credential2 can be exhaustive.
 */
package accountrecovery

import com.google.gson.annotations.SerializedName

sealed class Credential2 {

    /**
     * Google is the only kind with a nullable field, its email.
     */
    data class Google(
        @SerializedName("name")
        val name: String,
        @SerializedName("email")
        val email: String?,
    ) : Credential2()

    data class Klarna(
        @SerializedName("email")
        val email: String,
    ) : Credential2()

    data class Facebook(
        @SerializedName("name")
        val name: String,
    ) : Credential2()

    data class Email(
        @SerializedName("name")
        val name: String
    ) : Credential2()

    data class PhoneNumber(
        @SerializedName("name")
        val name: String
    ) : Credential2()
}
