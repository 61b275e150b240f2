/*
 * Shows one card's barcode at full screen brightness, in two barcode views, with the card's title
 * in the toolbar. The view model is built on first access of viewModel through
 * ScanningModeViewModelFactory, which reads viewModelFactory (set in inject) and the card path
 * from the intent. Each state it emits goes to onUiState: Showing fills the views, and Finished
 * closes the screen. The view binding is built lazily from the content view, so setContentView
 * must run before anything touches binding.
 */
package de.belnoza.ui.cards.detail.card

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.Action
import app.base.ThemedActivity
import app.base.UiState
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.ScanningModeBinding
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView
import app.viewbinding.ViewLookup

class ScanningModeActivity : ThemedActivity<Action, UiState, ScanningModeViewModel>() {

    /**
     * The intent extra "card_primary_color" wins. Without it, the value falls back to the base
     * activity's color. onResume paints the toolbar with this color.
     */
    override fun getPrimaryColor(): Int =
        intent.getIntExtra("card_primary_color", super.getPrimaryColor())

    /**
     * The lambda runs only when the view model is first created. At that point viewModelFactory
     * must already be set and the intent must carry "CARD_IDENTITY".
     */
    private val viewModelDelegate = viewModels<ScanningModeViewModel> { ScanningModeViewModelFactory(this) }

    override val viewModel: ScanningModeViewModel by viewModelDelegate

    private val bindingDelegate: Lazy<ScanningModeBinding> = lazy {
        val view = ViewLookup.requireViewById(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        // Id of the view being looked up, reported when that view is missing
        var id = 2131296452
        val barcodeView = ViewLookup.findChildViewById(2131296452, childAt) as BarcodeView?
        if (barcodeView != null) {
            id = 2131296453
            val barcodeViewSecondary = ViewLookup.findChildViewById(2131296453, childAt) as BarcodeView?
            if (barcodeViewSecondary != null) {
                id = 2131296454
                // This view and the card view below must exist, but the binding does not keep
                // them.
                if ((ViewLookup.findChildViewById(2131296454, childAt) as ConstraintLayout?) != null) {
                    id = 2131296796
                    if ((ViewLookup.findChildViewById(2131296796, childAt) as MaterialCardView?) != null) {
                        id = 2131296803
                        val title = ViewLookup.findChildViewById(2131296803, childAt) as MaterialTextView?
                        if (title != null) {
                            // Casts the root itself. A root of any other type throws
                            // ClassCastException here.
                            childAt as ConstraintLayout
                            id = 2131297415
                            val toolbar = ViewLookup.findChildViewById(2131297415, childAt) as MaterialToolbar?
                            if (toolbar != null) {
                                return@lazy ScanningModeBinding(barcodeView, barcodeViewSecondary, title, toolbar)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = childAt.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val binding by bindingDelegate

    /**
     * Read by ScanningModeViewModelFactory.create. Reading it before inject has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ScanningModeViewModel.Factory

    override fun inject() {
        val appComponent = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy creates the service at most once, on its first get.
        lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        viewModelFactory = appComponent.scanningModeViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scanning_mode)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId

        // The Up arrow just finishes this activity.
        return if (menuItemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Full screen brightness while the barcode is shown
        window.attributes = window.attributes.apply {
            screenBrightness = 1F
        }

        // Runs on every resume, so the colors are applied again each time the screen returns.
        setStatusBarColor(resolveTheme().backgroundColor)
        binding.toolbar.setBackgroundColor(getPrimaryColor())
        val title = binding.title
        val tint = ColorStateList.valueOf(resolveTheme().foregroundColor)
        // Below Android N, the support-library variant applies the same tint to the title's
        // compound drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title.setCompoundDrawableTintList(tint)
        } else {
            title.setSupportCompoundDrawablesTintList(tint)
        }
    }

    override fun onUiState(uiState: UiState) {
        // Throws ClassCastException for any state that is not a ScanningModeState.
        uiState as ScanningModeState

        // An identity check is enough here because Finished is a single object.
        // supportFinishAfterTransition plays any exit transition before finishing.
        if (uiState === ScanningModeState.Finished) {
            supportFinishAfterTransition()
        } else if (uiState is ScanningModeState.Showing) {
            supportActionBar?.title = uiState.title

            // Both barcode views always receive the same barcode and the same maximum height.
            binding.barcodeView.setBarcode(uiState.barcode)
            binding.barcodeViewSecondary.setBarcode(uiState.barcode)

            binding.barcodeView.setBarcodeMaximumHeight(1.26f)
            binding.barcodeViewSecondary.setBarcodeMaximumHeight(1.26f)
        }
    }

    /**
     * Actions are ignored on this screen.
     */
    override fun onUiAction(action: Action) {
    }
}
