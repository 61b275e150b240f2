/*
 * Names supported social apps; toString returns the value, so string templates print that
 * lowercase text.
 */
package app.handlers

enum class SocialApp(val value: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    override fun toString(): String {
        return value
    }
}
