/*
 * Declares three one-off events the assistant ViewModel can send as Actions.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import app.base.Action

sealed class AssistantEvent : Action() {
    object AssistantEventFirst : AssistantEvent()
    object AssistantEventSecond : AssistantEvent()
    object AssistantEventThird : AssistantEvent()
}
