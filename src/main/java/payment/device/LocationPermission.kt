/*
 * Enum of location permission levels, each with a lowercase, space-separated label.
 */
package payment.device

enum class LocationPermission {
    NO_ACCESS("no access"),
    WHEN_IN_USE("when in use"),
    ALWAYS("always");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
