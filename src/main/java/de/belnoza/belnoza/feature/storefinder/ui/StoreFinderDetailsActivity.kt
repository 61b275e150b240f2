/*
 * Shows a single store's details: title, subtitle, description, opening hours and contact info,
 * tinted with a colour the launching intent may supply. inject fills viewModelFactory and
 * lockService from the application's component, and the view model is obtained through viewModels.
 * Each StoreFinderState goes to onUiState, which fills the bound views or closes the screen when
 * the store is missing. Each StoreFinderAction goes to onUiAction, which starts dialer, browser,
 * navigation or mail activities. The binding is resolved lazily from the content view, so it can
 * be read only after setContentView in onCreate.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.viewModels
import app.base.ThemedActivity
import app.di2.AppComponent
import app.di2.InstanceHolder
import app.contrast.ContrastColors
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import app.storefinder.bindings.StoreFinderDetailsBinding
import app.transition.TransitionSetupHelper
import app.ui.util.openUrl
import app.ui.util.openUrlString
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel.StoreFinderDetailsAssistedFactory
import javax.inject.Inject
import javax.inject.Provider
import dagger.internal.DoubleCheck
import app.storefinder.lambda.StoreFinderDependencies
import app.tracking.EventSink
import location.LocationService
import store.info.StoreInfoRepository
import de.belnoza.belnoza.R

class StoreFinderDetailsActivity : ThemedActivity<StoreFinderAction, StoreFinderState, StoreFinderDetailsViewModel>() {

    @Inject
    lateinit var viewModelFactory: StoreFinderDetailsAssistedFactory

    override val viewModel: StoreFinderDetailsViewModel by viewModels {
        StoreFinderDetailsActivityFactory(this)
    }

    // Binds the views of the layout set as content view
    private val binding: StoreFinderDetailsBinding by lazy {
        // Required children are looked up one after another. id always holds the id currently
        // being checked, so when a lookup returns null the exception at the end names exactly that
        // view. The ScrollView is required but not kept in the binding.
        val contentView = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        // Child 0 of the content frame is the layout root added by setContentView. Reading binding
        // before that throws AssertionError here.
        val root = contentView.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var id = 2131296574
        val detailInfoView = ViewBindings.findChildViewById<View>(root, id) as DetailInfoView?
        if (detailInfoView != null) {
            id = 2131296623
            val descriptionText = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView?
            if (descriptionText != null) {
                id = 2131297087
                val openingHoursView = ViewBindings.findChildViewById<View>(root, id) as OpeningHoursView?
                if (openingHoursView != null) {
                    id = 2131297230
                    if ((ViewBindings.findChildViewById<View>(root, id) as ScrollView?) != null) {
                        id = 2131297340
                        val subtitleText = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView?
                        if (subtitleText != null) {
                            id = 2131297415
                            val toolbar = ViewBindings.findChildViewById<View>(root, id) as MaterialToolbar?
                            if (toolbar != null) {
                                // the layout root has to be a FrameLayout
                                root as FrameLayout
                                return@lazy StoreFinderDetailsBinding(
                                    detailInfoView,
                                    descriptionText,
                                    openingHoursView,
                                    subtitleText,
                                    toolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun inject() {
        (InstanceHolder.Holder.instance as AppComponent).also {
            // DoubleCheck.lazy asks the provider only on first access and then reuses the same
            // instance.
            lockService = DoubleCheck.lazy((app.injection.AppComponent.instance as app.settings3.AppComponentImpl).lockServiceProvider)
            @Suppress("UNCHECKED_CAST")
            viewModelFactory = StoreFinderFactory(
                StoreFinderDependencies(
                    it.configProvider as Provider<StoreInfoRepository>,
                    it.clientProvider as Provider<LocationService>,
                    it.accountProvider as Provider<EventSink>
                )
            )
        }
    }

    override fun getPrimaryColor(): Int {
        // An Int extra store_primary_color from the launching screen overrides the theme's colour.
        // Without that extra, the inherited colour is kept.
        val defaultPrimaryColor = super.getPrimaryColor()
        return intent.getIntExtra("store_primary_color", defaultPrimaryColor)
    }

    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    /**
     * Resolved again on every read, not stored.
     */
    val currentTheme: ContrastColors
        get() = resolveTheme()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_finder_details)
        // Starts empty until a Found state supplies the store's title.
        setTitle("")
        // This is the first read of binding, and it is safe here because setContentView has just
        // run.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through finish, so it gets the same return animation as
        // leaving by back.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUiAction(action: StoreFinderAction) = when (val finderAction = action) {
        is StoreFinderAction.DialPhone -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finderAction.phone)))
        is StoreFinderAction.OpenHomePage -> openUrlString(finderAction.homePage)
        is StoreFinderAction.OpenNavigation -> openUrl(finderAction.uri)
        is StoreFinderAction.OpenMail -> {
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, finderAction.email)
            }
            // The recipient goes in EXTRA_EMAIL, and the chooser lets the user pick which app
            // sends the mail.
            startActivity(Intent.createChooser(emailIntent, "Send Mail:"))
        }
    }

    override fun onUiState(state: StoreFinderState) {
        when (val uiState = state) {
            is StoreFinderState.Found -> {
                val header = uiState.header
                setTitle(header.title)
                // Subtitle and description are hidden when null, empty or whitespace-only. For
                // example, a subtitle of "  " takes no space.
                binding.subtitleText.visibility = if (!header.subtitle.isNullOrBlank()) View.VISIBLE else View.GONE
                binding.descriptionText.visibility = if (header.description.isNullOrBlank()) View.GONE else View.VISIBLE

                binding.subtitleText.text = header.subtitle
                binding.descriptionText.text = header.description

                // Both views are tinted with the theme's foreground colour and then each receives
                // the whole Found state, reading its own part of it.
                binding.openingHoursView.setPrimaryColor(currentTheme.foregroundColor)
                binding.detailInfoView.setPrimaryColor(currentTheme.foregroundColor)

                binding.openingHoursView.setOpeningHours(uiState)
                binding.detailInfoView.setDetailInfo(uiState)
            }
            is StoreFinderState.NotFoundState -> {
                Toast.makeText(this, "Store not found!", Toast.LENGTH_SHORT).show()
                // A missing store shows a short toast and leaves through
                // supportFinishAfterTransition rather than a plain finish.
                supportFinishAfterTransition()
            }
        }
    }
}
