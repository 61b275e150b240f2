package errors

/**
 * The code of an error shown to the user; reported by onErrorShown.
 */
enum class ErrorCode
