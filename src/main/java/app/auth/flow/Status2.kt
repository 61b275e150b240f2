/*
 * Four singleton cases with no data, matched by identity in when.
 */
package app.auth.flow

sealed class Status2 {
    object Started : Status2()
    object Paused : Status2()
    object Resumed : Status2()
    object Stopped : Status2()
}
