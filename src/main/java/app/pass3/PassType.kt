/*
 * Lists the kinds of pass, each with the camel-case value that PassGroupedProperties sends as
 * "pass type".
 */
package app.pass3

enum class PassType(
    val value: String,
) {
    BOARDING_PASS("boardingPass"),
    COUPON("coupon"),
    EVENT_TICKET("eventTicket"),
    GENERIC("generic"),
}
