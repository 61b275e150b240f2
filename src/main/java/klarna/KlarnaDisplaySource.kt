/*
 * Ways the wall reported by KlarnaPelreVexDisplayed can come to be shown, each with its string
 * value.
 */
package klarna

enum class KlarnaDisplaySource(val value: kotlin.String) {
    DEEP_LINK("deep link"),

    BANNER("banner"),

    AUTOMATIC("automatic"),

    CHANGE_LOGIN_METHOD("change login method"),
}
