/*
 * Displays one store's details as the view model reports them. onCreate inflates the layout and
 * installs its toolbar as the action bar. The lazily built binding locates each required child
 * view the first time it is read. onUiState fills title, subtitle, description, opening hours and
 * contact info for a found store, or shows a short message and closes the screen when none is
 * found. onUiAction starts a dialer or an email chooser, or hands a URL or location to
 * PriceFormatter. Every close goes through finish, which also runs ActivityCloser.
 */
package de.belnoza.storefinder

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
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import cs.AppComponent
import cs.AppComponentImpl
import de.belnoza.belnoza.R
import hy.StoreFinderDetailsBinding
import a0.ViewUtils
import b10.ActivityCloser
import bi.ViewBindingHelper
import r30.PriceFormatter
import wg.LockServiceProvider
import zq.BaseActivity
import zq.BaseUiAction
import zq.BaseUiState
import zq.BaseViewModel

/**
 * Shows the details of a store: description, opening hours and contact info.
 */
class StoreFinderDetailsActivity : BaseActivity() {

    /**
     * Set in inject from the app component's provider; as a lateinit, reading it before inject
     * runs throws. The viewModel delegate below builds its own factory and does not read this
     * field.
     */
    lateinit var viewModelFactory: StoreFinderViewModel.Factory

    /**
     * Created on first access with StoreFinderViewModelFactory bound to this activity; viewModels
     * keeps the same instance across configuration changes.
     */
    private val viewModel by viewModels<StoreFinderViewModel> { StoreFinderViewModelFactory(this) }
    /**
     * Built on first read, so it must not be read before setContentView in onCreate; before that,
     * android.R.id.content has no child and the AssertionError fires.
     */
    private val binding: StoreFinderDetailsBinding by lazy {
        val contentView = ViewUtils.requireViewById(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView: View = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // id of the view that is looked up, reported if it is missing
        var missingId = R.id.contact_info
        // Each check records its id in missingId before the lookup, so a failed check leaves
        // missingId naming the absent view; for example, a missing toolbar leaves missingId as
        // R.id.toolbar.
        val detailInfo = ViewBindingHelper.findChildViewById(R.id.contact_info, rootView) as DetailInfoView?
        if (detailInfo != null) {
            missingId = R.id.description_text
            val descriptionText =
                ViewBindingHelper.findChildViewById(R.id.description_text, rootView) as MaterialTextView?
            if (descriptionText != null) {
                missingId = R.id.opening_hours
                val openingHours =
                    ViewBindingHelper.findChildViewById(R.id.opening_hours, rootView) as OpeningHoursView?
                if (openingHours != null) {
                    missingId = R.id.scroll_view
                    // The scroll view is only checked for presence; the binding does not keep it.
                    if (ViewBindingHelper.findChildViewById(R.id.scroll_view, rootView) as ScrollView? != null) {
                        missingId = R.id.subtitle_text
                        val subtitleText =
                            ViewBindingHelper.findChildViewById(R.id.subtitle_text, rootView) as MaterialTextView?
                        if (subtitleText != null) {
                            missingId = R.id.toolbar
                            val toolbar =
                                ViewBindingHelper.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar?
                            if (toolbar != null) {
                                // the layout's root must be a FrameLayout
                                rootView as FrameLayout
                                // Only reached when all six views were found.
                                return@lazy StoreFinderDetailsBinding(
                                    detailInfo,
                                    descriptionText,
                                    openingHours,
                                    subtitleText,
                                    toolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any nested check fails; getResourceName turns the recorded id into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Falls back to the base class colour when the launching intent carries no store_primary_color
     * extra.
     */
    override fun getPrimaryColor(): Int = intent.getIntExtra("store_primary_color", super.getPrimaryColor())

    override fun inject() {
        // The global component must be an AppComponentImpl, or this cast throws
        // ClassCastException.
        val component = AppComponent.instance as AppComponentImpl
        lockService = LockServiceProvider.lazy(component.lockServiceProvider)
        viewModelFactory = component.storeFinderViewModelFactoryProvider.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_finder_details_activity)
        // Left empty until onUiState sets the store's title on a Found state.
        title = ""
        // First read of binding, so it has to follow setContentView above.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun finish() {
        super.finish()
        // Runs after the base finish, so every close path, including the up arrow, also goes
        // through ActivityCloser.
        ActivityCloser(this).close()
    }

    /**
     * The up arrow closes the screen and consumes the event; every other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * A state that is not a StoreFinderState makes the cast throw; StoreFinderStates other than
     * Found and NotFound leave the screen unchanged.
     */
    override fun onUiState(state: BaseUiState) {
        (state as StoreFinderState).let {
            if (state is StoreFinderState.Found) {
                val details = state.details
                binding.apply {
                    title = details.title
                    // A blank value hides the field, so a subtitle of only spaces takes no room;
                    // the text is still assigned below.
                    subtitleText.visibility = if (details.subtitle.isNotBlank()) View.VISIBLE else View.GONE
                    descriptionText.visibility = if (details.description.isNotBlank()) View.VISIBLE else View.GONE
                    subtitleText.text = details.subtitle
                    descriptionText.text = details.description
                    // Both custom views get the colour before their content is set.
                    openingHours.primaryColor = colors.primaryColor
                    detailInfo.primaryColor = colors.primaryColor
                    openingHours.setOpeningHours(state)
                    detailInfo.setDetailInfo(state)
                }
            } else if (state == StoreFinderState.NotFound) {
                Toast.makeText(this, "Store not found!", Toast.LENGTH_SHORT).show()
                // Closes through the shared-element return transition if one is set; the toast is
                // already queued and still shows.
                supportFinishAfterTransition()
            }
        }
    }

    override fun onUiAction(action: BaseUiAction) {
        (action as StoreFinderAction).let {
            when (it) {
                is StoreFinderAction.CallPhone -> {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${it.number}")
                    startActivity(intent)
                }
                is StoreFinderAction.SendEmail -> {
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    // The message/rfc822 type marks the content as an email, so mail apps offer to
                    // handle it.
                    emailIntent.type = "message/rfc822"
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, it.email)
                    // Wrapped in a chooser, so the list of apps is shown every time.
                    startActivity(Intent.createChooser(emailIntent, "Send Mail:"))
                }
                is StoreFinderAction.OpenUrl -> PriceFormatter.openUrl(this, it.url)
                is StoreFinderAction.OpenMap -> PriceFormatter.openMap(this, it.location)
            }
        }
    }

}
