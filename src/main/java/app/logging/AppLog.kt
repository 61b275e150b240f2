/*
 * Lets app code name the logging.Logger type as AppLog.
 */
package app.logging

typealias AppLog = logging.Logger
