/*
 * Log names the same type as Logger, not a separate class.
 */
package logging

typealias Log = Logger
