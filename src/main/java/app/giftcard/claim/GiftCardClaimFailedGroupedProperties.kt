/*
 * Holds an optional gift card claim failure reason, with value equality, hashing and a readable
 * toString.
 */
package app.giftcard.claim

class GiftCardClaimFailedGroupedProperties(val reason: GiftCardClaimFailureReason?) {
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is GiftCardClaimFailedGroupedProperties && reason == other.reason
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // A null reason hashes to 0 here.
        return reason.hashCode()
    }

    override fun toString(): String {
        return "GiftCardClaimFailedGroupedProperties(reason=$reason)"
    }
}
