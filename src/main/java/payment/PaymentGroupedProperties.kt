/*
 * Optional transaction and funding card counts that are written as analytics properties into a
 * caller's JSON object.
 */
package payment

import org.json.JSONObject

data class PaymentGroupedProperties(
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
    val numberOfFundingCards: Int? = null
) {
  /**
   * Mutates the given object and returns nothing. Each count goes under its own spaced-out key. A
   * null count reaches org.json's put, which removes that key instead of storing null. For
   * example, numberOfTransactions = 3 with all others null writes only "number of transactions":
   * 3. It also deletes any of these keys the object already held.
   */
  fun putJson(json: JSONObject) {
    json.apply {
      put(
          "number of transactions", numberOfTransactions
      )
      put(
          "number of external transactions", numberOfExternalTransactions
      )
      put(
          "number of fee transactions", numberOfFeeTransactions
      )
      put(
          "number of incentive transactions", numberOfIncentiveTransactions
      )
      put(
          "number of topup transactions", numberOfTopupTransactions
      )
      put(
          "number of funding card topup transactions", numberOfFundingCardTopupTransactions
      )
      put(
          "number of virtual bank account topup transactions", numberOfVirtualBankAccountTopupTransactions
      )
      put(
          "number of auto topup transactions", numberOfAutoTopupTransactions
      )
      put(
          "number of balance adjustment transactions", numberOfBalanceAdjustmentTransactions
      )
      put(
          "number of insurance compensation transactions", numberOfInsuranceCompensationTransactions
      )
      put(
          "number of funding cards", numberOfFundingCards
      )
    }
  }
}
