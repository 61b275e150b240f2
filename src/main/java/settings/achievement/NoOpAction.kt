/*
 * A private lambda that takes no arguments, does nothing and returns Unit.
 */
package settings.achievement

private val NoOpAction = { }
