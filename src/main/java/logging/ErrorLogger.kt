/*
 * ErrorLogger is another name for Logger, with identical members.
 */
package logging

typealias ErrorLogger = Logger
