/*
 * Handles transition setup for one activity. Constructing it registers the enter and exit shared
 * element callbacks, which refer back to it, so it has to exist before the activity's transitions
 * run. deferEnterTransition postpones the enter transition until the decor view's first pre-draw.
 * checkWindowFeatures only logs window features that are missing. applyReturnAnimation normalizes
 * the intent's source bounds against the display size and uses CurveMatcher to choose the closest
 * exit animation.
 */
package app.transition

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import logging.Logger

class TransitionSetupHelper(val activity: Activity) {
    /**
     * Keyed by view id and read by EnterCallback.
     */
    val sharedElementInfos = HashMap<Int, SharedElementInfo>()

    init {
        activity.setEnterSharedElementCallback(EnterCallback(this))
        activity.setExitSharedElementCallback(ExitCallback(this))
    }

    fun checkWindowFeatures() {

        // Only logs a warning and does not request the feature.
        if (!activity.window.hasFeature(Window.FEATURE_CONTENT_TRANSITIONS)) {
            Logger.warn("TransitionSetupHelper: (${activity.javaClass.simpleName}): FEATURE_CONTENT_TRANSITIONS not set in $activity")
        }
        if (!activity.window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)) {
            Logger.warn("TransitionSetupHelper (${activity.javaClass.simpleName}): FEATURE_ACTIVITY_TRANSITIONS not set in $activity")
        }
    }

    fun deferEnterTransition() {
        // Without a decor view there is no pre-draw to wait for, so nothing is postponed.
        val decorView = activity.window.decorView ?: return
        Logger.debug("TransitionSetupHelper: (${activity.javaClass.simpleName}): postponing enter transition")
        // The transition is postponed before the listener is added, and the listener resumes it at
        // the first pre-draw.
        activity.postponeEnterTransition()
        val listener = PostponedEnterListener(this, decorView)
        decorView.viewTreeObserver.addOnPreDrawListener(listener)
    }

    fun applyReturnAnimation() {
        val returnBounds = activity.intent.sourceBounds
        Logger.debug("TransitionSetupHelper: (${activity.javaClass.simpleName}): robin return bounds are: $returnBounds")
        // Without source bounds, the default animation stays in place.
        if (returnBounds == null) return

        val interpolators = CurveMatcher.interpolators
        val windowManager = activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
        val width = windowManager.defaultDisplay.width.toFloat()
        val height = windowManager.defaultDisplay.height.toFloat()
        // Example: bounds (0, 960, 1080, 1920) on a 1080×1920 display give (0, 0.5, 1, 1). That
        // exactly matches the bottom-half entry, at distance 0.
        val returnCurve = floatArrayOf(
            returnBounds.left / width,
            returnBounds.top / height,
            returnBounds.right / width,
            returnBounds.bottom / height
        )
        // Pick the exit animation whose screen region lies closest to the return bounds
        val best = interpolators.entries.minByOrNull {
            CurveMatcher.distance(it.key, returnCurve)
        }
        // An enter animation of 0 means no enter animation. best is null only when the map is
        // empty, and then 0 is used for both.
        activity.overridePendingTransition(0, best?.value ?: 0)

    }

    class SharedElementInfo
}
