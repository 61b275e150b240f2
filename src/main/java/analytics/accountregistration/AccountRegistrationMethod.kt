/*
 * Sign-in methods used for registration. Each text is sent as the failed event's "method"
 * property.
 */
package analytics.accountregistration

enum class AccountRegistrationMethod(
    val text: String,
) {
    KLARNA(text = "klarna"),
    APPLE(text = "apple"),
    GOOGLE(text = "google"),
    FACEBOOK(text = "facebook"),
    EMAIL(text = "email")
}
