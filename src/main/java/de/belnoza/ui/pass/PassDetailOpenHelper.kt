package de.belnoza.ui.pass

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.main.MainActivity

/**
 * The constructor is private. Instances come from from(activity, resourcePath).
 */
class PassDetailOpenHelper private constructor(private val activity: Activity, path: ResourcePath) {

    /**
     * the underlying [Intent] that will be used to start [PassDetailActivity]
     */
    val intent = Intent(activity, PassDetailActivity::class.java).apply {
        putExtra(PassDetailActivity.INTENT_KEY_PATH, path.toRawPath())
    }

    fun causedByCardList() = causedBy(MixpanelInterface.PassDisplayedPassDisplaySource.CARD_LIST)

    fun causedByWidget() = causedBy(MixpanelInterface.PassDisplayedPassDisplaySource.WIDGET)

    /**
     * A null source leaves the extra unset. PassDetailActivity requires that extra, so callers
     * must pass a non-null source before starting.
     */
    fun causedBy(source: MixpanelInterface.PassDisplayedPassDisplaySource?): PassDetailOpenHelper {
        if (source != null) {
            intent.putExtra(PassDetailActivity.INTENT_KEY_SOURCE_ID, source)
        }
        // Returns the same helper so calls can be chained before start.
        return this
    }

    fun start() {
        activity.startActivity(intent)
    }

    fun start(bundle: Bundle) {
        ActivityCompat.startActivity(activity, intent, bundle)
    }

    /**
     * MainActivity is placed below the pass detail (plus any declared parent chain), so going back
     * lands in the main screen.
     */
    fun startWithMainInBackStack() {
        TaskStackBuilder.create(activity)
                .addNextIntent(Intent(activity, MainActivity::class.java))
                .addNextIntentWithParentStack(intent)
                .startActivities()
    }

    companion object {

        /**
         * Create a new [PassDetailOpenHelper] using the given [Activity] and path.
         *
         * @param activity where the Intent to the [PassDetailActivity] should be started from
         * @param resourcePath of the pass to open
         */
        fun from(activity: Activity, resourcePath: ResourcePath): PassDetailOpenHelper {
            return PassDetailOpenHelper(activity, resourcePath)
        }

    }
}
