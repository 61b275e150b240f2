package ui.transition

import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.WindowManager
import logging.Logger

/**
 * This class is used to configure the transitions system for an Activity.
 *
 * it relies the exact following values in your style:
 * <pre>
 * <item name="android:windowContentTransitions">true</item>
 * <item name="android:windowActivityTransitions">true</item>
 * </pre>
 */
class TransitionSetupHelper(val activity: Activity) {

    val elementStates = HashMap<Int, SharedElementState>()

    /**
     * Callbacks are registered on construction, so creating the helper is enough to enable them.
     */
    init {
        activity.setEnterSharedElementCallback(EnterSharedElementCallback(this))
        activity.setExitSharedElementCallback(ExitSharedElementCallback(this))
    }

    fun checkWindowFeatures() {
        if (!activity.window.hasFeature(Window.FEATURE_CONTENT_TRANSITIONS)) {
            Logger.warn("TransitionSetupHelper: (${activity.javaClass.simpleName}): FEATURE_CONTENT_TRANSITIONS not set in $activity")
        }
        if (!activity.window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)) {
            Logger.warn("TransitionSetupHelper (${activity.javaClass.simpleName}): FEATURE_ACTIVITY_TRANSITIONS not set in $activity")
        }
    }

    fun postponeEnterUntilDrawn() {
        // Without a decor view nothing is postponed, so the enter transition starts normally.
        val decorView = activity.window.decorView ?: return
        // completely delay the start of the enter transition until the view tree is about to be drawn
        Logger.debug("TransitionSetupHelper: (${activity.javaClass.simpleName}): postponing enter transition")
        activity.postponeEnterTransition()
        // The listener removes itself on the first pre-draw, so the transition is resumed exactly
        // once.
        decorView.viewTreeObserver.addOnPreDrawListener(PostponedEnterListener(this, decorView))
    }

    /**
     * Applies the transition animation from the location the activity was originally started from
     * This can be used to overwrite the default transition behaviour.
     *
     * Compares the sourceBounds with the rectangle of all existing transitions and picks the one with the
     * smallest sum of absolute coordinate differences.
     * Applies the transition that is closest to the original location of the Activity.
     * When no transition can be found the resource id "0" is applied, meaning no exit animation.
     *
     * Precondition sourceBounds is set on the Intent.
     * If sourceBounds is null the transition is NOT applied and the Activity will open with some default transition animation.
     */
    fun applyClosestTransitionAnimation() {
        val bounds = activity.intent.sourceBounds
        Logger.debug("TransitionSetupHelper: (${activity.javaClass.simpleName}): robin return bounds are: $bounds")
        // Without source bounds no animation is overridden and the platform default is used.
        if (bounds == null) return
        val regions = TransitionGrid.gridRegions
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = manager.defaultDisplay.width.toFloat()
        val height = manager.defaultDisplay.height.toFloat()
        // Bounds become screen fractions to match the grid keys. On a 1080x1920 display, (0, 960,
        // 1080, 1920) gives (0, 0.5, 1, 1), an exact match for 1x2_2 at distance 0.
        val floats = floatArrayOf(bounds.left / width, bounds.top / height, bounds.right / width, bounds.bottom / height)
        // On a tie the first region in declaration order wins, since mapOf keeps insertion order.
        // The entry is null only for an empty map.
        val entry = TransitionGrid.gridRegions.minByOrNull { TransitionGrid.distance(it.key, floats) }
        // Enter animation 0 means none; only the exit side uses the chosen region.
        activity.overridePendingTransition(0, entry?.value ?: 0)
    }

    class SharedElementState

}
