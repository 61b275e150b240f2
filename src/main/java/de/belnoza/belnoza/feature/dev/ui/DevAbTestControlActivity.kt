/*
 * Developer screen that takes its lock service and an `AbOracle` from the app component in
 * `inject` and then closes itself right after `onCreate`. The `init` block describes a view
 * binding that checks for two child views of the content view by id. The home button also calls
 * `finish`.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import app.abtest.AbOracle
import app.base.BaseActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.google.android.material.appbar.MaterialToolbar
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import buttonGroups.BareBinding

class DevAbTestControlActivity : BaseActivity() {

    lateinit var component: AbOracle

    init {
        // Binds the views of the content view once it is requested.
        lazy {
            val view = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content)
            val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
            val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            // `missingId` holds the id to report. It is switched to the second id only after the
            // first view is found, so the exception names the first view that is absent.
            var missingId = 2131296575
            if (ViewBindings.findChildViewById<LinearLayout>(childAt, 2131296575) != null) {
                missingId = 2131296632
                if (ViewBindings.findChildViewById<MaterialToolbar>(childAt, 2131296632) != null) {
                    childAt as LinearLayoutCompat
                    return@lazy BareBinding()
                }
            }
            throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
        }
    }

    /**
     * Casts the global component to its implementation. `DoubleCheck.lazy` builds the lock service
     * on first use and reuses it after that. `checkNotNullFromComponent` throws if the provider
     * returns null.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        this.component = Preconditions.checkNotNullFromComponent(component.abOracleProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `super.onCreate` runs first so the base setup completes, and then the activity closes
        // without showing content.
        finish()
    }

    /**
     * The toolbar home button closes the screen; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
