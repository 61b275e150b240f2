/*
 * VersionLog is just Logger under another name; calls behave identically.
 */
package logging

typealias VersionLog = Logger
