/*
 * Sends each log call to every registered SabreLogger under one tag, with one method per Android
 * log level; with none registered, messages are dropped.
 */
package de.belnoza.geosabre.util

import android.util.Log

import de.belnoza.geosabre.SabreLogger

object Logger {

  private const val LOG_TAG = "GeoSabre"

  private var loggers = emptyList<SabreLogger>()

  fun addLogger(logger: SabreLogger) {
    // Builds a new list, so a forEach already running keeps iterating its old snapshot.
    loggers += logger
  }

  /// logging wrappers

  fun v(msg: String) {
    loggers.forEach { it.log(Log.VERBOSE, LOG_TAG, msg) }
  }

  fun d(msg: String) {
    loggers.forEach { it.log(Log.DEBUG, LOG_TAG, msg) }
  }

  fun i(msg: String) {
    loggers.forEach { it.log(Log.INFO, LOG_TAG, msg) }
  }

  fun w(msg: String) {
    loggers.forEach { it.log(Log.WARN, LOG_TAG, msg) }
  }

  fun e(msg: String) {
    loggers.forEach { it.log(Log.ERROR, LOG_TAG, msg) }
  }

  fun e(throwable: Throwable, msg: String) {
    loggers.forEach { it.log(android.util.Log.ERROR, LOG_TAG, msg, throwable) }
  }

}
