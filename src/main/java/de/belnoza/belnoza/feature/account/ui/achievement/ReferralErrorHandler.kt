/*
 * A coroutine exception handler that only logs the failure; the caller picks its key, and it acts
 * as the handler only when given CoroutineExceptionHandler.Key, as the view model's init block
 * does.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReferralErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.e(exception, "SettingsAchievementViewModel error requesting referral $exception")
    }

}
