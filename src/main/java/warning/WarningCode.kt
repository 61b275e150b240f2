package warning

/**
 * The code of a warning shown to the user; reported by onWarningShown.
 */
enum class WarningCode
