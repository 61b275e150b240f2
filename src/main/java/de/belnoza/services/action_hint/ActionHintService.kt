/*
 * Declares per-type action hints: a feed telling whether a hint should be shown, plus calls to
 * finish, dismiss or reset it.
 */
package de.belnoza.services.action_hint

import io.reactivex.Flowable

interface ActionHintService {

    fun shouldDisplayActionHintFeed(actionHintType: ActionHintType): Flowable<Boolean>

    fun finishActionHint(actionHintType: ActionHintType)

    fun dismissActionHint(actionHintType: ActionHintType)

    fun resetActionHint(actionHintType: ActionHintType)

}
