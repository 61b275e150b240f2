/*
 * Lists card failure kinds as nine data subclasses of a sealed class, each carrying only an
 * errorCode string, so a when over CardError can cover every case without an else branch.
 */
package card.validation

/**
 * errorCode is open so each subclass overrides it with its own constructor property.
 */
sealed class CardError(open val errorCode: String) {
    data class InsufficientBalanceError(override val errorCode: String) : CardError(errorCode)
    data class NetworkError(override val errorCode: String) : CardError(errorCode)
    data class CardHolderError(override val errorCode: String) : CardError(errorCode)
    data class CardNumberError(override val errorCode: String) : CardError(errorCode)
    data class CardTypeError(override val errorCode: String) : CardError(errorCode)
    data class MonthError(override val errorCode: String) : CardError(errorCode)
    data class YearError(override val errorCode: String) : CardError(errorCode)
    data class CardExpiredError(override val errorCode: String) : CardError(errorCode)
    data class UnknownError(override val errorCode: String) : CardError(errorCode)
}
