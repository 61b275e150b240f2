/*
 * A dev screen with three buttons, each wired in onCreate to its own click listener built from a
 * code and this activity. The views holder finds the toolbar and the three buttons in the content
 * view on first read and fails at once if any is missing. For that reason it must only be read
 * after setContentView. inject supplies the lock service and a WorkManager.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.countries.DevOnClickListener
import androidx.core.app.ActivityCompat
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import app.handlers.ClickDispatcher
import app.misc.ClickHandler
import app.support.ViewUtils.findViewByIdRecursive
import buttonGroups.ThreeButtonHolder
import de.belnoza.belnoza.R
import ui.mvi.BaseActivity

class DevJobActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var workManager: WorkManager
    private val views: ThreeButtonHolder by lazy {
        val group = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId moves forward before each lookup, so the exception names the first absent
        // view. For example, if the toolbar and first button are present but the second is
        // missing, it reports dev_trigger_offer_fences_deploy_job.
        var missingId = R.id.dev_job_toolbar
        if (findViewByIdRecursive(R.id.dev_job_toolbar, childAt) as MaterialToolbar? != null) {
            missingId = R.id.dev_trigger_app_state_refresh_job
            val appStateRefreshButton =
                findViewByIdRecursive(R.id.dev_trigger_app_state_refresh_job, childAt) as MaterialButton?
            if (appStateRefreshButton != null) {
                missingId = R.id.dev_trigger_offer_fences_deploy_job
                val offerFencesDeployButton =
                    findViewByIdRecursive(R.id.dev_trigger_offer_fences_deploy_job, childAt) as MaterialButton?
                if (offerFencesDeployButton != null) {
                    missingId = R.id.dev_trigger_wifi_location_refresh_job
                    val wifiLocationRefreshButton =
                        findViewByIdRecursive(R.id.dev_trigger_wifi_location_refresh_job, childAt) as MaterialButton?
                    if (wifiLocationRefreshButton != null) {
                        // The root must be a LinearLayout, otherwise ClassCastException is thrown;
                        // the holder receives the buttons in the order they were checked.
                        childAt as LinearLayout
                        return@lazy ThreeButtonHolder(
                            appStateRefreshButton,
                            offerFencesDeployButton,
                            wifiLocationRefreshButton
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        this.workManager = WorkManager.getInstance(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before the first read of views, which looks up child 0 of the
        // content view.
        setContentView(R.layout.dev_job_activity)
        // The first listener is built with code 0 and the other two with code 1, and each uses a
        // different listener class.
        views.firstButton.setOnClickListener(DevOnClickListener(0, this))
        views.thirdButton.setOnClickListener(ClickDispatcher(1, this))
        views.secondButton.setOnClickListener(ClickHandler(1, this))
    }

}
