/*
 * A coroutine exception handler that logs any uncaught failure while clearing the fatal referral
 * state, with the exception attached and its text repeated in the message.
 */
package settings.achievement

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

/**
 * Coroutines look this element up under the key passed in, so the caller must pass
 * CoroutineExceptionHandler's key.
 */
private class ClearFatalReferralErrorHandler(key: CoroutineContext.Key<*>) :
  AbstractCoroutineContextElement(key),
  CoroutineExceptionHandler {
  override fun handleException(
    context: CoroutineContext,
    exception: Throwable,
  ) {
    Logger.e(
      exception,
      "SettingsAchievementViewModel error clearing fatal referral state $exception",
    )
  }
}
