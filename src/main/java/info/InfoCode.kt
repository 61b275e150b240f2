package info

/**
 * The code of an info message received; reported by onInfoCodeReceived.
 */
enum class InfoCode
