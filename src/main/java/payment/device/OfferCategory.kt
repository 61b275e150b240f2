/*
 * Enum of offer categories; unlike the other enums here, the labels keep their underscores, for
 * example "loyalty_card".
 */
package payment.device

enum class OfferCategory {
    GENERAL("general"),

    LOYALTY_CARD("loyalty_card"),

    OFFERS("offers"),

    PAYMENT("payment"),

    GIFT_CARD("gift_card"),

    DEBUG("debug"),

    CARD_ASSISTANT("card_assistant");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
