/*
 * Where registration started; value, not the constant name, is sent as the event's source.
 */
package app.events.registration

enum class RegistrationSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}
