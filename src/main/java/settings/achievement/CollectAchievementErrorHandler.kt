/*
 * A coroutine exception handler that logs uncaught failures while achievements are collected, with
 * the exception attached and its text repeated.
 */
package settings.achievement

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

/**
 * The element is stored under the given key, which must be CoroutineExceptionHandler's key for it
 * to work as a handler.
 */
private class CollectAchievementErrorHandler(key: CoroutineContext.Key<*>) :
  AbstractCoroutineContextElement(key),
  CoroutineExceptionHandler {
  override fun handleException(
    context: CoroutineContext,
    exception: Throwable,
  ) {
    Logger.e(exception, "SettingsAchievementViewModel error collecting achievement $exception")
  }
}
