/*
 * Lists the funding sources, each with the string sent as "funding source".
 */
package events.payment

enum class FundingSource(val value: String) {
    APPLE_PAY("apple pay"),
    FUNDING_CARD("funding card"),
    GOOGLE_PAY("google pay"),
}
