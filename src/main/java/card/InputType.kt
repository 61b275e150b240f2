/*
 * Ways a card's input can be entered, each with the lowercase string written under "input type".
 */
package card

enum class InputType(val value: kotlin.String) {
    MANUAL("manual"),

    BARCODE_SCANNER("barcode scanner"),

    OCR_SCANNER("ocr scanner"),

    PASS("pass"),

    SIGNUP("signup"),

    SHARE("share"),

    BRIDERA("bridera"),

    URL_SCHEME("url scheme"),
}
