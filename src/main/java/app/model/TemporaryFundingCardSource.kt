/*
 * Names the source of a temporary funding card as a string code. Three known sources have objects,
 * and any other code uses a fallback class.
 */
package app.model

sealed class TemporaryFundingCardSource(
  val code: String
) {
  object Physical : TemporaryFundingCardSource("PHYSICAL")
  object ApplePay : TemporaryFundingCardSource("APPLE_PAY")
  object GooglePay : TemporaryFundingCardSource("GOOGLE_PAY")
  class UnrecognizedFundingCardSource constructor(code: String) : TemporaryFundingCardSource(code)

  /**
   * Compares codes only, so UnrecognizedFundingCardSource("PHYSICAL") equals Physical and has the
   * same hash.
   */
  final override fun equals(other: Any?): Boolean {
    if (!(other is TemporaryFundingCardSource)) return false
    return code == other.code
  }

  final override fun hashCode(): Int = code.hashCode()
  final override fun toString(): String = "TemporaryFundingCardSource('" + code + "')"
  companion object {
    /**
     * Holds the three known sources and no fallbacks, and is created lazily on first use.
     */
    val AllFundingCardSources: List<TemporaryFundingCardSource> by lazy {
      listOf(Physical, ApplePay, GooglePay)
    }
  }
}
