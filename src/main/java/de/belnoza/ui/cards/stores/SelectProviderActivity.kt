/*
 * Screen where the user picks a store provider: it inflates a layout with a toolbar, a search
 * field and a Compose list, and reacts to view model output through two callbacks. onUiState swaps
 * the back-arrow icon when the dark-icon flag changes, while onUiAction opens either a sign-up
 * form or the card editor and then finishes. The view model is built lazily from the injected
 * factory and the launch source, so inject must run before viewModel is read. Leaving by back, or
 * by home with an empty search field, dispatches a SearchDismissedEvent built from the view
 * model's search state.
 */
package de.belnoza.ui.cards.stores

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.base.MviActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import app.ui.selectprovider.ProviderListUiState
import app.ui.selectprovider.SearchTextWatcher
import analytics.events.SearchDismissedEvent
import analytics.events.StoreListDisplaySourceEvent
import dagger.internal.DoubleCheck
import databinding.SelectProviderBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.signup.GalteVexFormActivity
import events.storelist.StoreListDisplaySource
import app.logging.Logger2
import app.ui.util.reportFullyDrawnSafely

class SelectProviderActivity : MviActivity<SelectProviderAction, ProviderListUiState, SelectProviderViewModel>() {

    companion object {
        /**
         * Builds the launch intent; the label stored under "source" is later read by the source
         * property, which throws if it is missing.
         */
        fun createIntent(context: Context, source: StoreListDisplaySource): Intent {
            return Intent(context, SelectProviderActivity::class.java).also {
                it.putExtra(
                    "source",
                    source.label
                )
            }
        }
    }

    /**
     * Lazy so the lookup runs only after setContentView has attached the layout; reading it
     * earlier makes inflateBinding throw.
     */
    private val binding by lazy {
        inflateBinding()
    }

    /**
     * Last dark-icon flag applied to the toolbar, used to skip reloading the icon when a new state
     * repeats it.
     */
    private var isDarkIconShown: Boolean = false

    /**
     * Both branches start the next screen and then finish this one, so returning from that screen
     * does not show this list.
     */
    override fun onUiAction(action: SelectProviderAction) {
        when (action) {
            is SelectProviderAction.StartLoyaltyGalteVex -> {
                val signUpForm = action.signUp
                Logger2.log("SelectProviderActivity: SignUp selected: $signUpForm , ${action.provider}")

                val providerName = action.provider.name

                // colorPrimary must be non-null or this throws; its components are truncated with
                // toInt and packed by Color.rgb, which expects each in 0 to 255, into an opaque
                // color int.
                val primaryColor = signUpForm.colorScheme.colorPrimary!!
                val intent = Intent(this, GalteVexFormActivity::class.java).apply {
                    putExtra("sign_up_identity", signUpForm.identity)
                    putExtra(
                        "sign_color_primary",
                        Color.rgb(
                            primaryColor.red.toInt(),
                            primaryColor.green.toInt(),
                            primaryColor.blue.toInt()
                        )
                    )
                    putExtra("sign_up_provider_name", providerName)
                }
                startActivity(intent)
                finish()
            }

            is SelectProviderAction.StartEditCardForProvider -> {
                val providerIdentity = action.provider
                Logger2.log("SelectProviderActivity: Provider selected: $providerIdentity")

                // The provider's path is passed as a string under PROVIDER_IDENTITY for the editor
                // to read.
                val intent = Intent(this, EditCardActivity::class.java).apply {
                    putExtra(
                        "PROVIDER_IDENTITY",
                        providerIdentity.path.asString()
                    )
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Assigned in inject; ViewModelFactory reads it when the view model is first created.
     */
    lateinit var viewModelFactory: SelectProviderViewModel.Factory

    /**
     * Throws if the launch intent lacks the "source" extra, which createIntent always sets.
     */
    val source: String by lazy {
        intent.getStringExtra("source")!!
    }

    /**
     * Created on first access through ViewModelFactory, which needs viewModelFactory and source to
     * be ready by then.
     */
    override val viewModel: SelectProviderViewModel by viewModels {
        ViewModelFactory(this)
    }

    override fun inject() {
        // Casts the global component to its implementation to reach its providers;
        // DoubleCheck.lazy resolves lockService on first use and reuses that instance.
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.selectProviderViewModelFactoryProvider.get() as SelectProviderViewModel.Factory
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any use of binding, which binds to the first child of the content view.
        setContentView(R.layout.activity_select_provider)

        setStatusBarColor(
            statusBarColor = ContextCompat.getColor(this, R.color.theme_primary_700)
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.composeView.apply {
            // Disposes the composition when the view leaves the window or is released from a pool.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                AppTheme {
                    ScaffoldContent(
                        activity = this@SelectProviderActivity,
                        view = this,
                    )
                }
            }
        }

        binding.toolbarSearch.addTextChangedListener(SearchTextWatcher(activity = this))

        // Back always finishes after the dismissal event, even with search text present, unlike
        // the home button.
        onBackPressedDispatcher.addCallback(this) {
            // always track when search was dismissed
            viewModel.run {
                val searchState = searchState
                eventSink.get().dispatch(
                    SearchDismissedEvent(
                        searchState.hasUsedIndex,
                        searchState.hasScrolled,
                        searchState.hasUsedSearch,
                        searchState.persistedSearchTerm
                    )
                )
            }

            finish()
        }

        // Track analytics for the source of StoreList displays
        when (viewModel.source) {
            "card list button" -> StoreListDisplaySource.CARD_LIST_BUTTON
            "offer list hint" -> StoreListDisplaySource.OFFER_LIST_HINT
            "card list hint" -> StoreListDisplaySource.CARD_LIST_HINT
            "add another card hint" -> StoreListDisplaySource.ADD_ANOTHER_CARD_HINT
            "activation notification - first card add" -> StoreListDisplaySource.ACTIVATION_NOTIFICATION_FIRST_CARD_ADD
            "url scheme" -> StoreListDisplaySource.URL_SCHEME
            "app icon action" -> StoreListDisplaySource.APP_ICON_ACTION
            "onboarding" -> StoreListDisplaySource.ONBOARDING
            "widget_card_list" -> StoreListDisplaySource.WIDGET_CARD_LIST
            "widget_individual" -> StoreListDisplaySource.WIDGET_INDIVIDUAL
            else -> null
        }?.let {
            // Reached only for one of the listed labels; any other source maps to null and
            // dispatches no event.
            viewModel.eventSink.get().dispatch(StoreListDisplaySourceEvent(it))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_provider, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { // Navigate home
                // With an empty or blank search field home leaves the screen; otherwise the press
                // only clears the text, so a second press is needed to leave.
                if (binding.toolbarSearch.text.isNullOrBlank()) {
                    viewModel.run {
                        val searchState = viewModel.searchState
                        viewModel.eventSink.get().dispatch(
                            SearchDismissedEvent(
                                searchState.hasUsedIndex,
                                searchState.hasScrolled,
                                searchState.hasUsedSearch,
                                searchState.persistedSearchTerm
                            )
                        )
                    }

                    finish()
                } else {
                    binding.toolbarSearch.setText("")
                }
                true
            }

            // Opens region settings without finishing, so returning shows this list again.
            R.id.settings_item_manage_countries -> {
                startActivity(Intent(this, SettingsRegionActivity::class.java))
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiState(state: ProviderListUiState) {
        reportFullyDrawnSafely()

        // Example: the flag starts false, so a first state with true loads the dark arrow, and
        // later true states skip this block until a state brings false.
        if (isDarkIconShown != state.isDarkIconShown) {
            val icon = ResourcesCompat.getDrawable(
                resources,
                if (state.isDarkIconShown) R.drawable.ic_arrow_back_dark_24dp else R.drawable.ic_arrow_back_white_24dp,
                theme
            )

            // getDrawable may return null; the indicator then stays unchanged, but the flag below
            // is still updated.
            if (icon != null) {
                DrawableCompat.wrap(icon).apply {
                    DrawableCompat.setTint(
                        icon, ContextCompat.getColor(
                            this@SelectProviderActivity,
                            R.color.color_on_background
                        )
                    )
                }
                supportActionBar?.setHomeAsUpIndicator(icon)
            }
            isDarkIconShown = state.isDarkIconShown
        }
    }

    private fun inflateBinding(): SelectProviderBinding {
        // Binds to the root of the layout set by setContentView inside the framework content
        // container; throws AssertionError if the container is not a ViewGroup or has no child
        // yet.
        val contentView = ActivityCompat.requireViewById<View>(
            this,
            android.R.id.content
        ) as? ViewGroup ?: throw AssertionError("not a ViewGroup")

        val rootView = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")

        return SelectProviderBinding.bind(rootView)
    }
}
