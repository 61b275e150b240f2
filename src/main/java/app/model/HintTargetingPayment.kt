/*
 * An immutable-by-reference holder of twelve nullable properties plus an unknownFields map of
 * extra JsonValue entries, giving value-style equality, hashing and printing over all thirteen.
 * Every property is compared, hashed and printed in the same declaration order, so adding a
 * property means updating the constructor, equals, hashCode and toString together. A null property
 * and an empty list are distinct values throughout: they differ under equals and hash differently.
 */
package app.model

import app.schema.JsonValue

/**
 * Every constructor parameter has a default, so HintTargetingPayment() is valid and yields an
 * instance with all twelve properties null and an empty unknownFields map.
 */
class HintTargetingPayment(
    val applicationStates: List<PaymentCardApplicationState>? = null,
    val cardStates: List<PaymentCardState>? = null,
    val fundingCardBasedAutoTopupState: FundingCardBasedAutoTopUpState? = null,
    val isAvailable: Boolean? = null,
    val isDefaultPaymentApp: Boolean? = null,
    val isPaymentCardBalancePositive: Boolean? = null,
    val paymentCardDecommissionRequestStates: List<PaymentCardDecommissionRequestState>? = null,
    val paymentCredentialsCount: Range? = null,
    val productsConfigurations: List<PaymentCardProductConfiguration>? = null,
    val spendingTransactionsCount: Range? = null,
    val topupTransactionsCount: Range? = null,
    val walletStates: HintTargetingPaymentWalletState? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this is-check only accepts
        // HintTargetingPayment itself, which keeps equals symmetric.
        if (other !is HintTargetingPayment) return false
        // Lists are compared with List equality, element by element and order-sensitive, so the
        // same states in a different order make two instances unequal.
        if (applicationStates != other.applicationStates) return false
        if (cardStates != other.cardStates) return false
        if (fundingCardBasedAutoTopupState != other.fundingCardBasedAutoTopupState) return false
        if (isAvailable != other.isAvailable) return false
        if (isDefaultPaymentApp != other.isDefaultPaymentApp) return false
        if (isPaymentCardBalancePositive != other.isPaymentCardBalancePositive) return false
        if (paymentCardDecommissionRequestStates != other.paymentCardDecommissionRequestStates) return false
        if (paymentCredentialsCount != other.paymentCredentialsCount) return false
        if (productsConfigurations != other.productsConfigurations) return false
        if (spendingTransactionsCount != other.spendingTransactionsCount) return false
        if (topupTransactionsCount != other.topupTransactionsCount) return false
        if (walletStates != other.walletStates) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Each property is folded in with the step result * 31 + hash, starting from 0 and wrapping
     * silently on Int overflow. A null contributes 0, and an empty map also hashes to 0, so a
     * no-argument instance hashes to 0. An empty list hashes to 1, so it differs from null.
     */
    override fun hashCode(): Int
    {
        var result = 0

        result = result * 31 + (applicationStates?.hashCode() ?: 0)
        result = result * 31 + (cardStates?.hashCode() ?: 0)
        result = result * 31 + (fundingCardBasedAutoTopupState?.hashCode() ?: 0)
        result = result * 31 + (isAvailable?.hashCode() ?: 0)
        result = result * 31 + (isDefaultPaymentApp?.hashCode() ?: 0)
        result = result * 31 + (isPaymentCardBalancePositive?.hashCode() ?: 0)
        result = result * 31 + (paymentCardDecommissionRequestStates?.hashCode() ?: 0)
        result = result * 31 + (paymentCredentialsCount?.hashCode() ?: 0)
        result = result * 31 + (productsConfigurations?.hashCode() ?: 0)
        result = result * 31 + (spendingTransactionsCount?.hashCode() ?: 0)
        result = result * 31 + (topupTransactionsCount?.hashCode() ?: 0)
        result = result * 31 + (walletStates?.hashCode() ?: 0)
        result = result * 31 + unknownFields.hashCode()

        return result
    }

    /**
     * Labels are snake_case forms of the property names. Every field is printed, nulls included,
     * and unknownFields is appended last, before the closing parenthesis.
     */
    override fun toString(): String {
        // StringBuilder.append(Any?) writes the text null for a null property. Nested values and
        // the map are rendered by their own toString.
        return StringBuilder("""HintTargetingPayment(""")
                .append("""application_states=""").append(applicationStates).append(", ")
                .append("""card_states=""").append(cardStates).append(", ")
                .append("""funding_card_based_auto_topup_state=""").append(fundingCardBasedAutoTopupState).append(", ")
                .append("""is_available=""").append(isAvailable).append(", ")
                .append("""is_default_payment_app=""").append(isDefaultPaymentApp).append(", ")
                .append("""is_payment_card_balance_positive=""").append(isPaymentCardBalancePositive).append(", ")
                .append("""payment_card_decommission_request_states=""").append(paymentCardDecommissionRequestStates).append(", ")
                .append("""payment_credentials_count=""").append(paymentCredentialsCount).append(", ")
                .append("""products_configurations=""").append(productsConfigurations).append(", ")
                .append("""spending_transactions_count=""").append(spendingTransactionsCount).append(", ")
                .append("""topup_transactions_count=""").append(topupTransactionsCount).append(", ")
                .append("""wallet_states=""").append(walletStates).append(", ")
                .append("""unknownFields=""")
                .append(unknownFields)
                .append(""")""")
                .toString()
    }
}
