package eventlog

/**
 * The details of a logged event; reported by onEventLogged.
 */
class EventDetails
