package accountrecovery

import json.JsonName

/**
 * Google, Facebook, Email and PhoneNumber all read the JSON key "name". Klarna reads "email".
 */
sealed class Credential2 {

    /**
     * email may be null here, unlike in Klarna.
     */
    data class Google(
        @JsonName("name")
        val name: String,
        @JsonName("email")
        val email: String?,
    ) : Credential2()

    data class Klarna(
        @JsonName("email")
        val email: String,
    ) : Credential2()

    data class Facebook(
        @JsonName("name")
        val name: String,
    ) : Credential2()

    data class Email(
        @JsonName("name")
        val name: String
    ) : Credential2()

    data class PhoneNumber(
        @JsonName("name")
        val name: String
    ) : Credential2()
}
