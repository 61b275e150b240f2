/*
 * Plays haptic feedback on the given view, choosing the constant by asking HapticFeedbackHelper
 * which code it accepts.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * [HapticFeedbackPerformer] is an implementation of [HapticPerformer]
 * which can trigger haptic feedback.
 */
class HapticFeedbackPerformer(val view: View) : HapticPerformer {
    override fun performHaptic() {
        // Branches are tried in order; the helper accepts only TEXT_HANDLE_MOVE, so the long-press
        // branch runs only if that constant equals LONG_PRESS.
        when {
            HapticFeedbackHelper.isHapticFeedbackCode(HapticFeedbackConstants.LONG_PRESS) -> {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            HapticFeedbackHelper.isHapticFeedbackCode(HapticFeedbackConstants.TEXT_HANDLE_MOVE) -> {
                view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            }
        }
    }
}
