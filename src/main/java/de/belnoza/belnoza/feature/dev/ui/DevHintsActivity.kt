package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import app.config2.AppConfig
import app.di.core.SingleCheckProvider
import app.di3.ServiceGraph
import app.hints.HintScheduler
import app.locator.LocatorComponent
import app.locator.ServiceLocator
import app.support.findViewByIdRecursive
import app.units.findRootViewById
import buttonGroups.DevHintsBinding
import de.belnoza.belnoza.R
import listmodels.DiffingEpoxyAdapter
import ui.mvi.BaseActivity

class DevHintsActivity : BaseActivity() {

    lateinit var hintScheduler: HintScheduler

    private val compositeDisposable = y40.a_2()

    val abc = DiffingEpoxyAdapter()

    /**
     * Checks the toolbar, then the recycler view; missingId is advanced before each lookup so the
     * exception names the first view that was not found.
     */
    val views: DevHintsBinding by lazy {
        val group = findRootViewById(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.dev_hints_toolbar
        if (findViewByIdRecursive(R.id.dev_hints_toolbar, childAt) as MaterialToolbar? != null) {
            missingId = R.id.dev_pay_hint_gallery_recyclerview
            if (findViewByIdRecursive(R.id.dev_pay_hint_gallery_recyclerview, childAt) as RecyclerView? != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                childAt as ConstraintLayout
                return@lazy DevHintsBinding()
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    override fun inject() {
        val component = ServiceLocator.instance as LocatorComponent
        lockService = SingleCheckProvider.lazy(component.lockServiceProvider)
        val hintScheduler = (component.graph as ServiceGraph).hintSchedulerProvider.get()
        androidx.activity.result.d_2.i(hintScheduler)
        this.hintScheduler = hintScheduler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flavor = AppConfig.flavor
        // Closes immediately after creation; no content view is set, so views is never built.
        finish()
    }

    override fun onDestroy() {
        compositeDisposable.d()
        super.onDestroy()
    }

}
