/*
 * UI actions for the clickout story screen: offer unavailable, opening an offer detail by path,
 * starting the page timer from a start index over a page count, and story lifecycle signals.
 */
package app.ui.binding

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class ClickoutAction : UiAction() {
  object OfferUnavailable : ClickoutAction()
  data class OpenOfferDetail(val resourcePath: ResourcePath) : ClickoutAction()

  data class StartTimer(
    val startIndex: Int,
    val numberOfPages: Int
  ) : ClickoutAction()

  object StoryFinished : ClickoutAction()
  object StoryPaused : ClickoutAction()
  object StoryResumed : ClickoutAction()
  object NextStory : ClickoutAction()
}
