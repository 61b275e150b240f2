/*
 * Forwards provider, sign-up and source to the reporter's failure call; the source is
 * SignUpSource.NATIVE when the caller omits it.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider
import signup.SignUp
import source.SignUpSource

data class GalteVexFailureDisplayedEvent(
        val provider: Provider,
        val signUp: SignUp,
        val source: SignUpSource = SignUpSource.NATIVE
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportGalteVexFailureDisplayed(provider, signUp, source)
}
