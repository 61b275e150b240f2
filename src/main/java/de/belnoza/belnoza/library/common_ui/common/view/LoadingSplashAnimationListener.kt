/*
 * Passes the end of each animation it is attached to on to the model's onAnimationEnd, if one is
 * set. Start, cancel and repeat do nothing, so repeats of a looping animation never reach the
 * callback.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.animation.Animator
import app.account.clicks.LoadingSplashModel

/**
 * This class is needed to act on animation end event.
 */
class LoadingSplashAnimationListener(
  private val loadingSplashModel: LoadingSplashModel,
) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) = Unit

  override fun onAnimationEnd(animation: Animator) {
    loadingSplashModel.onAnimationEnd?.invoke()
  }

  override fun onAnimationCancel(animation: Animator) = Unit

  override fun onAnimationRepeat(animation: Animator) = Unit
}
