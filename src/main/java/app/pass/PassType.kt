package app.pass

/**
 * The style of a pkpass pass; value is the key of the pass's style dictionary in pass.json.
 */
enum class PassType(val value: String) {
    BOARDING_PASS("boardingPass"),
    COUPON("coupon"),
    EVENT_TICKET("eventTicket"),
    GENERIC("generic"),
    STORE_CARD("storeCard"),
}
