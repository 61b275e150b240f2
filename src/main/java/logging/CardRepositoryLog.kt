/*
 * Gives Logger the alias CardRepositoryLog; both names are one type.
 */
package logging

typealias CardRepositoryLog = Logger
