package eventlog

/**
 * The kind of a logged event; reported by onEventLogged.
 */
enum class EventType
