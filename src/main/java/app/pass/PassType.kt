package app.pass

import de.belnoza.belnoza.R

/**
 * The style of a pkpass pass; value is the key of the pass's style dictionary in pass.json.
 */
enum class PassType(val value: String) {
    BOARDING_PASS("boardingPass"),
    COUPON("coupon"),
    EVENT_TICKET("eventTicket"),
    GENERIC("generic"),
    STORE_CARD("storeCard"),
    ;

    /**
     * The display name of the pass type.
     */
    val resId: Int
        get() = when (this) {
            BOARDING_PASS -> R.string.boarding_pass
            COUPON -> R.string.coupon
            EVENT_TICKET -> R.string.event_ticket
            GENERIC -> R.string.pass
            STORE_CARD -> R.string.card
        }
}
