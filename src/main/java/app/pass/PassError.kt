package app.pass

/**
 * A pass import that failed for a reason of the file itself, e.g. a file that is no pass.
 */
class PassError(message: String) : Exception(message)
