/*
 * Forwards a resource provider, a sign-up and a display source to the reporter's provider sign-up
 * call. As a plain class, two instances compare by identity.
 */
package app.analytics.events

import app.events.galtevex.SignupDisplaySource
import app.factories.EventReporter
import dto.json.ResourceProvider
import signup.SignUp

class ProviderSignUpEvent(
    private val provider: ResourceProvider,
    private val signUp: SignUp,
    private val source: SignupDisplaySource
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportProviderSignUp(provider, signUp, source)
    }
}
