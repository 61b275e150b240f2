/*
 * Reports whether a code equals the text-handle-move haptic feedback constant.
 */
package app.haptics

import android.view.HapticFeedbackConstants

object HapticFeedbackHelper {
    fun isHapticFeedbackCode(code: Int): Boolean {
        return HapticFeedbackConstants.TEXT_HANDLE_MOVE == code
    }
}
