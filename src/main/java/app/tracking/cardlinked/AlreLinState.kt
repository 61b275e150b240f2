/*
 * Card-linked coupon states, each carrying the string written as the state property.
 */
package app.tracking.cardlinked

enum class AlreLinState(val value: String) {
    ACTIVE("active"),
    ACTIVATION_REQUESTED("activation requested"),
    ACTIVATION_ERROR("activation error")
}
