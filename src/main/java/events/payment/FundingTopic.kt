/*
 * Lists the funding topics, each with the string sent as "funding topic".
 */
package events.payment

enum class FundingTopic(val value: String) {
    GIFT_CARD("gift card"),
    PAYMENT("payment"),
}
