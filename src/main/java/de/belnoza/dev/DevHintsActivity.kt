/*
 * Activity that closes itself in onCreate right after the base class has set it up. The init block
 * calls or.a_2() and hands b0_2.t a lambda that looks up the toolbar and the hint gallery
 * RecyclerView under the content view's first child. The lambda wraps the gallery in a
 * DevHintsActivityBinding and throws, naming the first missing view, if either is absent. inject
 * takes the hints presenter from the AppComponent, and onDestroy calls d() on the disposables
 * field before the base teardown.
 */
package de.belnoza.dev

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseEmailActivity
import buildinfo.BuildInfo
import com.google.android.material.appbar.MaterialToolbar
import databinding.DevHintsActivityBinding
import de.belnoza.belnoza.R
import hints.HintsPresenter
import injection.ActivityInjector
import injection.AppComponent
import injection.Injector
import r30.b0_2
import javax.inject.Inject

class DevHintsActivity : BaseEmailActivity() {

    @Inject
    lateinit var hintsPresenter: HintsPresenter
    private val disposables = d20.a_2()

    init {
        or.a_2()
        b0_2.t {
            val contentView: View = a0.f_2.e(this, android.R.id.content)
            val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
            val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            // id of the first required view that is missing
            var missingId = R.id.dev_hints_toolbar
            // The toolbar is checked first, and missingId moves on to the gallery only when the
            // toolbar exists. If both are absent, the error names the toolbar.
            if (bi.c_2.p(R.id.dev_hints_toolbar, root) as MaterialToolbar? != null) {
                missingId = R.id.dev_pay_hint_gallery_recyclerview
                val hintGalleryView = bi.c_2.p(R.id.dev_pay_hint_gallery_recyclerview, root) as RecyclerView?
                if (hintGalleryView != null) {
                    // The root must be a ConstraintLayout or this throws ClassCastException; only
                    // the gallery goes into the binding.
                    root as ConstraintLayout
                    return@t DevHintsActivityBinding(hintGalleryView)
                }
            }
            // This is reached only when one of the two lookups returned null; the message carries
            // that view's full resource name.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }

    override fun inject() {
        val injector = Injector.instance as ActivityInjector
        lockService = wg.b_2.a(injector.lockServiceProvider)
        val presenter = (injector.appComponent as AppComponent).hintsPresenterProvider.get()
        com.google.gson.internal.f_2.o(presenter)
        hintsPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val variant = BuildInfo.variant
        finish()
    }

    override fun onDestroy() {
        // d() runs before super.onDestroy(), while the activity's own state is still in place.
        disposables.d()
        super.onDestroy()
    }
}
