/*
 * Sorts card validation failures into nine kinds, each carrying an error code string;
 * CardResult.Error collects them in a list.
 */
package cards

/**
 * Each subclass redeclares errorCode in its own constructor, so data class equality and toString
 * include it: two errors are equal only if both kind and code match.
 */
sealed class ValidationError(open val errorCode: String) {
  data class CardNumberError(override val errorCode: String) : ValidationError(errorCode)
  data class CardHolderError(override val errorCode: String) : ValidationError(errorCode)
  data class InsufficientBalanceError(override val errorCode: String) :
    ValidationError(errorCode)
  data class MonthError(override val errorCode: String) : ValidationError(errorCode)
  data class YearError(override val errorCode: String) : ValidationError(errorCode)
  data class CardExpiredError(override val errorCode: String) : ValidationError(errorCode)
  data class CardTypeError(override val errorCode: String) : ValidationError(errorCode)
  data class NetworkError(override val errorCode: String) : ValidationError(errorCode)
  data class UnknownError(override val errorCode: String) : ValidationError(errorCode)
}
