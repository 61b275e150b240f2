/*
 * Bundles a provider and a sign-up and forwards both to the reporter's cancellation call.
 */
package app.analytics.events

import app.factories.EventReporter
import dto.json.Provider
import signup.SignUp

data class GalteVexCancelledEvent(
        val provider: Provider,
        val signUp: SignUp
) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportGalteVexCancelled(provider, signUp)
}
