/*
 * Activity that closes itself in onCreate right after the base class has set it up. The init block
 * hands b0_2.t a lambda that finds the LinearLayout with id container under the content view's
 * first child and wraps it in a DevGradualRolloutFeaturesActivityBinding. The lambda throws if no
 * layout is set or the view is missing. inject fills the rollout presenter and the feature store
 * from the AppComponent and the tracker straight from the Injector.
 */
package de.belnoza.dev

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import base.BaseEmailActivity
import buildinfo.BuildInfo
import databinding.DevGradualRolloutFeaturesActivityBinding
import de.belnoza.belnoza.R
import features.FeatureStore
import injection.ActivityInjector
import injection.AppComponent
import injection.Injector
import r30.b0_2
import rollout.RolloutPresenter
import tracking.Tracker
import javax.inject.Inject

class DevJalriRixFeaturesActivity : BaseEmailActivity() {

    @Inject
    lateinit var rolloutPresenter: RolloutPresenter
    @Inject
    lateinit var featureStore: FeatureStore
    @Inject
    lateinit var tracker: Tracker

    init {
        b0_2.t {
            val contentView: View = a0.f_2.e(this, android.R.id.content)
            // The content frame must be a ViewGroup, otherwise this throws an AssertionError.
            val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
            // This is null until setContentView has run, so the lambda only works once a layout is
            // set.
            val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            val container = bi.c_2.p(R.id.container, root) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.container)
                )
            // This cast only checks the root type; a root that is not a LinearLayoutCompat throws
            // ClassCastException.
            root as LinearLayoutCompat
            DevGradualRolloutFeaturesActivityBinding(container)
        }
    }

    override fun inject() {
        val injector = Injector.instance as ActivityInjector
        lockService = wg.b_2.a(injector.lockServiceProvider)
        // The cast fails with ClassCastException if the component is not an AppComponent. The
        // presenter and the store come from it, but the tracker does not.
        val appComponent = injector.appComponent as AppComponent
        val presenter = appComponent.rolloutPresenterProvider.get()
        com.google.gson.internal.f_2.o(presenter)
        rolloutPresenter = presenter
        val store = appComponent.featureStore()
        com.google.gson.internal.f_2.o(store)
        featureStore = store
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
