/*
 * A public callback that does nothing, for any place that needs a () -> Unit handler.
 */
package settings.achievement

val NoOpCallback: () -> Unit = {}
