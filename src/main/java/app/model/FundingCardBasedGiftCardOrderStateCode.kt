/*
 * Represents a gift card order state as a string code: fourteen singleton objects stand for fixed
 * codes and UnknownOrderState carries any other string. Equality, hashing and toString depend only
 * on code, so the subclass of an instance never affects comparison. The values list gives the
 * known objects to search by code.
 */
package app.model

public sealed class FundingCardBasedGiftCardOrderStateCode(public val code: String) {

    public object RequestedByClientOrderState : FundingCardBasedGiftCardOrderStateCode("REQUESTED_BY_CLIENT")

    public object PendingOrderState : FundingCardBasedGiftCardOrderStateCode("PENDING")

    public object CompletedOrderState : FundingCardBasedGiftCardOrderStateCode("COMPLETED")

    public object AuthenticationRequestedByBackendOrderState : FundingCardBasedGiftCardOrderStateCode("AUTHENTICATION_REQUESTED_BY_BACKEND")

    public object AuthenticationCompletedByClientOrderState : FundingCardBasedGiftCardOrderStateCode("AUTHENTICATION_COMPLETED_BY_CLIENT")

    /**
     * From here to the last object, nine codes carry the FATAL_ prefix, but the class offers no
     * check that groups them.
     */
    public object FatalInsufficientFundsOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_INSUFFICIENT_FUNDS")

    public object FatalDeclinedByIssuerOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_DECLINED_BY_ISSUER")

    public object FatalAuthenticationDeniedOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_AUTHENTICATION_DENIED")

    public object FatalCurrencyMismatchOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_CURRENCY_MISMATCH")

    public object FatalProductUnavailableOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_PRODUCT_UNAVAILABLE")

    public object FatalGenericOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_GENERIC")

    public object FatalInteractiveAuthenticationFailedOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_INTERACTIVE_AUTHENTICATION_FAILED")

    public object FatalExpiredOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_EXPIRED")

    public object FatalInvalidCardDataOrderState : FundingCardBasedGiftCardOrderStateCode("FATAL_INVALID_CARD_DATA")

    /**
     * Each construction yields a fresh object, yet UnknownOrderState("PENDING") equals
     * PendingOrderState because only the code strings are compared.
     */
    public class UnknownOrderState(code: String) : FundingCardBasedGiftCardOrderStateCode(code)

    public companion object {
        // All known order state codes
        public val values: List<FundingCardBasedGiftCardOrderStateCode> by lazy {
            // Holds the fourteen objects in declaration order and is created once on first access,
            // so a search by code finds nothing for any string outside them.
            listOf(
                RequestedByClientOrderState,
                PendingOrderState,
                CompletedOrderState,
                AuthenticationRequestedByBackendOrderState,
                AuthenticationCompletedByClientOrderState,
                FatalInsufficientFundsOrderState,
                FatalDeclinedByIssuerOrderState,
                FatalAuthenticationDeniedOrderState,
                FatalCurrencyMismatchOrderState,
                FatalProductUnavailableOrderState,
                FatalGenericOrderState,
                FatalInteractiveAuthenticationFailedOrderState,
                FatalExpiredOrderState,
                FatalInvalidCardDataOrderState
            )
        }
    }

    /**
     * Compares across subclasses by code alone, and a value of another type, including null, gives
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FundingCardBasedGiftCardOrderStateCode) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    /**
     * Prints only the code, for example FundingCardBasedGiftCardOrderStateCode('PENDING'), so a
     * known object and an Unknown one with the same code print alike.
     */
    override fun toString(): String = "FundingCardBasedGiftCardOrderStateCode('$code')"
}
