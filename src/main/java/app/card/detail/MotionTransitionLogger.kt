/*
 * Listens to MotionLayout transition callbacks for the card detail activity. The a, b and c
 * callbacks only write debug logs. Callback d sets the screen brightness, keeping the screen on
 * only when the completed state id equals R.id.expanded, and then logs that id.
 */
package app.card.detail

import androidx.constraintlayout.motion.widget.MotionLayout
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity

internal class MotionTransitionLogger(private val activity: CardDetailActivity) : MotionLayout.g_2 {
    override fun a(motionLayout: MotionLayout?, view: Float) {
        app.logging.Logger2.d("CardDetailActivity: onTransitionTrigger: $view")
    }

    override fun b(motionLayout: MotionLayout, from: Int, to: Int) {
        app.logging.Logger2.d("CardDetailActivity: onTransitionStarted: $from -> $to")
    }

    override fun c(motionLayout: MotionLayout, state: Float) {
        app.logging.Logger2.d("CardDetailActivity: onTransitionChange: $state")
    }

    override fun d(motionLayout: MotionLayout, id: Int) {
        // Any id other than R.id.expanded passes false, so leaving the expanded state turns the
        // keep-on flag off.
        activity.applyScreenBrightness(keepScreenOn = id == R.id.expanded)
        app.logging.Logger2.d("CardDetailActivity: onTransitionCompleted: $id")
    }
}
