/*
 * Activity that closes itself in onCreate right after the base class has set it up. The init block
 * hands b0_2.t a lambda that finds the LinearLayout with id container under the content view's
 * first child and wraps it in a DevAbTestControlActivityBinding. The lambda throws if no layout is
 * set or the view is missing. inject copies the lock service, the A/B test presenter and the
 * tracker from the Injector singleton into this activity's fields.
 */
package de.belnoza.dev

import abtest.AbTestPresenter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import base.BaseEmailActivity
import buildinfo.BuildInfo
import databinding.DevAbTestControlActivityBinding
import de.belnoza.belnoza.R
import injection.ActivityInjector
import injection.AppComponent
import injection.Injector
import r30.b0_2
import tracking.Tracker
import java.util.LinkedHashMap
import javax.inject.Inject

class DevAbTestControlActivity : BaseEmailActivity() {

    @Inject
    lateinit var abTestPresenter: AbTestPresenter
    @Inject
    lateinit var tracker: Tracker

    init {
        b0_2.t {
            val contentView: View = a0.f_2.e(this, android.R.id.content)
            // The content frame must be a ViewGroup; anything else fails with an AssertionError
            // rather than a cast error.
            val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
            // getChildAt(0) is null until a layout has been set, so the lambda only succeeds after
            // setContentView.
            val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            val container = bi.c_2.p(R.id.container, root) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.container)
                )
            // Checked cast only: the layout root must be a LinearLayoutCompat or a
            // ClassCastException is thrown; the value is not kept.
            root as LinearLayoutCompat
            DevAbTestControlActivityBinding(container)
        }
        LinkedHashMap<Any, Any>()
    }

    override fun inject() {
        // Throws ClassCastException if the global Injector is not an ActivityInjector.
        val injector = Injector.instance as ActivityInjector
        lockService = wg.b_2.a(injector.lockServiceProvider)
        val presenter = (injector.appComponent as AppComponent).abTestPresenter()
        com.google.gson.internal.f_2.o(presenter)
        abTestPresenter = presenter
        tracker = injector.tracker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val variant = BuildInfo.variant
        finish()
    }

    override fun finish() {
        super.finish()
    }
}
