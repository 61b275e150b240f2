/*
 * A dev screen that receives the rollout, account and intent services and then closes itself in
 * onCreate. Its views binding only checks that a LinearLayout with id container exists under a
 * LinearLayoutCompat root.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.config2.AppConfig
import androidx.core.app.ActivityCompat
import app.injection.AppComponent
import app.intents.IntentFactory
import app.settings3.AppComponentImpl
import app.support.ViewUtils.findViewByIdRecursive
import buttonGroups.EmptyBinding
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import account.AccountService
import rollout.JalriRixService
import ui.mvi.BaseActivity

class DevJalriRixFeaturesActivity : BaseActivity() {

    /**
     * This reads the first child of android.R.id.content, so it throws AssertionError if read
     * before setContentView. A missing container throws NullPointerException naming that id.
     */
    val views: EmptyBinding by lazy {
        val group = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        findViewByIdRecursive(R.id.container, childAt) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + childAt.resources.getResourceName(R.id.container)
            )
        // The cast throws ClassCastException if the root view is of another type; the returned
        // binding carries no views.
        childAt as LinearLayoutCompat
        EmptyBinding()
    }

    internal lateinit var jalriRixService: JalriRixService
    lateinit var accountService: AccountService
    lateinit var intentFactory: IntentFactory

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        // Both services are null-checked as they come from the component, while intentFactory is
        // taken as is.
        this.jalriRixService = Preconditions.checkNotNullFromComponent(component.jalriRixServiceProvider.get())
        this.accountService = Preconditions.checkNotNullFromComponent(component.accountServiceProvider.get())
        intentFactory = component.intentFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flavor = AppConfig.flavor
        finish()
    }

    override fun finish() {
        super.finish()
    }
}
