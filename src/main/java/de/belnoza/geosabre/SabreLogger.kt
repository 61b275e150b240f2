package de.belnoza.geosabre

/**
 * This is a very simple abstract logger
 *
 */
interface SabreLogger {
  /**
   * The log method called with a level, tag, message and optional Throwable
   *
   * @param logLevel the log level
   * @param tag a log tag
   * @param message the message text
   * @param throwable the optional throwable
   */
  fun log(logLevel: Int, tag: String, message: String, throwable: Throwable? = null)
}
