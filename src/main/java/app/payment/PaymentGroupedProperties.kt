/*
 * Holds optional per-category payment and transaction counts. It copies them into a JSONObject
 * under readable analytics keys, so another event can include them in its payload.
 */
package app.payment

import org.json.JSONObject

/**
 * Every count defaults to null, so callers set only the counts they know.
 */
internal data class PaymentGroupedProperties(
    val numberOfTransactions: Int? = null,
    val numberOfExternalTransactions: Int? = null,
    val numberOfFeeTransactions: Int? = null,
    val numberOfIncentiveTransactions: Int? = null,
    val numberOfTopupTransactions: Int? = null,
    val numberOfFundingCardTopupTransactions: Int? = null,
    val numberOfVirtualBankAccountTopupTransactions: Int? = null,
    val numberOfAutoTopupTransactions: Int? = null,
    val numberOfBalanceAdjustmentTransactions: Int? = null,
    val numberOfInsuranceCompensationTransactions: Int? = null,
    val numberOfFundingCards: Int? = null,
) {

    /**
     * Each nullable Int goes through JSONObject.put(String, Object), where a null value removes
     * the key instead of writing JSON null. For example, numberOfFundingCards = 2 writes "number
     * of funding cards": 2. With null, that key is absent afterwards, even if the object already
     * held it. The json argument is changed in place, and nothing is returned.
     */
    fun writeToJson(json: JSONObject) {
        json.apply {
            put("number of transactions", numberOfTransactions)
            put("number of external transactions", numberOfExternalTransactions)
            put("number of fee transactions", numberOfFeeTransactions)
            put("number of incentive transactions", numberOfIncentiveTransactions)
            put("number of topup transactions", numberOfTopupTransactions)
            put("number of funding card topup transactions", numberOfFundingCardTopupTransactions)
            put(
                "number of virtual bank account topup transactions",
                numberOfVirtualBankAccountTopupTransactions,
            )
            put("number of auto topup transactions", numberOfAutoTopupTransactions)
            put("number of balance adjustment transactions", numberOfBalanceAdjustmentTransactions)
            put(
                "number of insurance compensation transactions",
                numberOfInsuranceCompensationTransactions,
            )
            put("number of funding cards", numberOfFundingCards)
        }
    }
}
