/*
 * Lists the funding card states, each with the string sent as "funding card state" by
 * FundingCardGroupedProperties. Each string is the constant's name in lower case with spaces for
 * underscores.
 */
package models.fundingcard

/**
 * Ordinals follow declaration order, which places AUTHENTICATION_STARTED_BY_CLIENT after
 * FATAL_AUTHENTICATION. Any code that sorts or compares by ordinal gets that order.
 */
enum class FundingCardState(val value: String) {
    REQUESTED_BY_CLIENT("requested by client"),
    ACTIVE("active"),
    FATAL_NAME_MISMATCH("fatal name mismatch"),
    FATAL_ALREADY_REGISTERED("fatal already registered"),
    FATAL_INVALID_CARD("fatal invalid card"),
    FATAL_EXPIRED("fatal expired"),
    FATAL_BLOCKED("fatal blocked"),
    FATAL_GENERIC("fatal generic"),
    AUTHENTICATION_REQUESTED_BY_BACKEND("authentication requested by backend"),
    AUTHENTICATION_COMPLETED_BY_CLIENT("authentication completed by client"),
    FATAL_AUTHENTICATION("fatal authentication"),
    AUTHENTICATION_STARTED_BY_CLIENT("authentication started by client"),
    FATAL_AUTHENTICATION_DENIED("fatal authentication denied"),
    FATAL_DECLINED_BY_ISSUER("fatal declined by issuer"),
    FATAL_INTERACTIVE_AUTHENTICATION_FAILED("fatal interactive authentication failed"),
    FATAL_INVALID_CARD_DATA("fatal invalid card data"),
    FATAL_INSUFFICIENT_FUNDS("fatal insufficient funds"),
    FATAL_GENERIC_RETRYABLE("fatal generic retryable"),
}
