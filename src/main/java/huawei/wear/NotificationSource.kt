package huawei.wear

import source.Source
import state.Observable
import state.Policy
import state.State
import session.Session
import ui.state.ViewState

/**
 * Implementers expose read-only properties; createSession turns a ViewState into a Session.
 */
interface NotificationSource {
    val source: Source
    val schedule: Observable
    val policy: Policy
    val state: State

    fun createSession(viewState: ViewState): Session
}
