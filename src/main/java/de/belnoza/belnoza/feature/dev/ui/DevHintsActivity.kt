/*
 * A dev screen that receives a hint scheduler and holds a disposable container, then closes itself
 * in onCreate before setting any content. Its views binding checks the expected layout when first
 * read, and the disposables are released in onDestroy.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import app.config2.AppConfig
import androidx.core.app.ActivityCompat
import app.hints.HintScheduler
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.support.ViewUtils.findViewByIdRecursive
import buttonGroups.BlankBinding
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.belnoza.belnoza.R
import app.epoxy.DiffingEpoxyAdapter
import ui.mvi.BaseActivity

class DevHintsActivity : BaseActivity() {

    internal lateinit var hintScheduler: HintScheduler

    private val compositeDisposable = CompositeDisposable()

    val abc = DiffingEpoxyAdapter()

    /**
     * Read this only after a content view is set: it takes the first child of android.R.id.content
     * and throws AssertionError if there is none. missingId follows the checks, so if the toolbar
     * is present but the recycler view is absent, the error names the recycler view's id.
     */
    val views: BlankBinding by lazy {
        val group = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.dev_hints_toolbar
        if (findViewByIdRecursive(R.id.dev_hints_toolbar, childAt) as MaterialToolbar? != null) {
            missingId = R.id.dev_pay_hint_gallery_recyclerview
            if (findViewByIdRecursive(R.id.dev_pay_hint_gallery_recyclerview, childAt) as RecyclerView? != null) {
                // This throws ClassCastException if the root is not a ConstraintLayout; the
                // returned binding holds none of the checked views.
                childAt as ConstraintLayout
                return@lazy BlankBinding()
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        // checkNotNullFromComponent throws if the provider returns null.
        this.hintScheduler = Preconditions.checkNotNullFromComponent(component.hintSchedulerProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flavor = AppConfig.flavor
        finish()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

}
