/*
 * States of a card-linked coupons account, each with the space-separated string written under
 * "card linked coupons account state".
 */
package card

enum class CardLinkedCouponsAccountState(val value: kotlin.String) {
    REQUESTED_BY_CLIENT("requested by client"),
    WORK_IN_PROGRESS("work in progress"),
    OK("ok"),
    INVALID_CREDENTIALS("invalid credentials"),
    LOCKOUT("lockout"),
    CARD_NOT_ACTIVATED("card not activated"),
    FAILED_WILL_RETRY("failed will retry"),
}
