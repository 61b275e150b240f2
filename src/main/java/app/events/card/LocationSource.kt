/*
 * Tells whether a location came from the backend or the user.
 */
package app.events.card

internal enum class LocationSource(
    val apiName: String,
) {
    BACKEND("backend"),
    USER("user"),
}
