/*
 * Represents auto top-up state codes as three known singletons plus an open class for any other
 * code; equality and hashing use only the code string.
 */
package app.model

abstract class FundingCardAutoTopUpState internal constructor(
  val code: String
) {
  object FundingCardAutoTopUpStateAvailable : FundingCardAutoTopUpState("AVAILABLE")

  object FundingCardAutoTopUpStateEnabled : FundingCardAutoTopUpState("ENABLED")

  object FundingCardAutoTopUpStateDisabled : FundingCardAutoTopUpState("DISABLED")

  class FundingCardAutoTopUpStateOther(code: String) : FundingCardAutoTopUpState(code)

  override fun equals(other: Any?): Boolean {
    /**
     * An Other built with "ENABLED" equals FundingCardAutoTopUpStateEnabled, since the subtype is
     * ignored.
     */
    if (other !is FundingCardAutoTopUpState) return false
    return code == other.code
  }

  override fun hashCode(): Int = code.hashCode()

  override fun toString(): String = "FundingCardBasedAutoTopUpStateCode('$code')"

  companion object {
    /**
     * Lists only the three known singletons, so no Other instance appears here.
     */
    val ALL_STATES: List<FundingCardAutoTopUpState> by lazy {
      listOf(
          FundingCardAutoTopUpStateAvailable, FundingCardAutoTopUpStateEnabled,
          FundingCardAutoTopUpStateDisabled
      )
    }
  }
}
