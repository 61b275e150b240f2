/*
 * Event origins, each carrying the exact string written into event properties.
 */
package analytics3

enum class EventSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex");
}
