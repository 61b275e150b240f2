/*
 * Sets the activity window's brightness to full (1f) or removes the override (-1f) so the system
 * setting applies again. If there is no window, nothing happens.
 */
package de.belnoza.util

import android.app.Activity

object ScreenBrightnessHelper {

    fun maxBrightness(activity: Activity) {
        setScreenBrightness(activity, 1f)
    }

    fun resetBrightness(activity: Activity) {
        setScreenBrightness(activity, -1f)
    }

    private fun setScreenBrightness(activity: Activity, screenBrightness: Float) {
        if (activity.window != null) {
            val layoutParams = activity.window.attributes
            layoutParams.screenBrightness = screenBrightness
            activity.window.attributes = layoutParams
        }
    }
}
