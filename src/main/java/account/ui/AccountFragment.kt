/*
 * Shows the account settings screen as a Compose view and carries out the UI actions that come
 * back from the view model: starting activities, opening web pages, copying to the clipboard and
 * starting sign-in through an activity result contract. inject() fills the lateinit dependencies
 * from the app component. The view model is created lazily through ViewModelFactory, which reads
 * viewModelFactory from this fragment, so inject() must have run before viewModel is first
 * touched. Sign-in results return through the launcher callback and go back to the view model as
 * login events. One BehaviourHolder is shared by the Compose screen and the scroll listener
 * wiring.
 */
package account.ui

import account.AccountService
import account.AuthSource
import analytics.events.CardSelectedEvent
import analytics.events.CodedEvent
import app.base.Action
import app.base.MviFragment
import app.cardtype.CoroutineBuilders
import logging.Logger
import app.nav.Navigator
import app.tracking.EventSink
import app.ui.util.UrlOpener
import auth.AuthMethod
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import deeplink3.DeepLinkIntents
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity
import de.belnoza.belnoza.feature.account.ui.license.SettingsLicensesActivity
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import ui.watchers.BehaviourHolder
import ui.watchers.BehaviourListener
import ui.watchers.BehaviourObserver
import ui.watchers.BehaviourProvider

class AccountFragment : MviFragment(), BehaviourProvider, BehaviourObserver {
    /**
     * Builds the intent for the OpenAccount branch; only inject() sets it.
     */
    lateinit var accountNavigator: DeepLinkIntents
    /**
     * Null until onCreateView registers it; the sign-in branches call launch through ?., so a
     * launch before that does nothing.
     */
    private var accountResultLauncher: ActivityResultLauncher<AuthMethod>? = null
    lateinit var preferences: AccountService
    /**
     * Receives the copied account id in the CopyAccountId branch.
     */
    lateinit var clipboard: ClipboardManager
    /**
     * Read by ViewModelFactory.create, so it must be injected before viewModel is first accessed,
     * or lateinit throws.
     */
    lateinit var viewModelFactory: SettingsMainViewModel.ViewModelFactory
    /**
     * Resolved with get() at each dispatch rather than once.
     */
    lateinit var analytics: Provider2<EventSink>
    /**
     * The same instance is passed to SettingsScreen and used by setBehaviourListener and
     * observeBehaviour, with this fragment as its observer.
     */
    private val behaviourHolder: BehaviourHolder = BehaviourHolder(
        observer = this
    )
    /**
     * Scoped to this fragment and created on first access through ViewModelFactory, which ignores
     * the requested class.
     */
    private val viewModel: SettingsMainViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(this) }
    )

    /**
     * Registers the sign-in launcher before building the view, because AndroidX requires
     * registration before the fragment is started; each call replaces the earlier launcher.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize the activity result launcher
        accountResultLauncher = registerForActivityResult(
            AccountRegistrationContract(0)
        ) { result ->
            when (result) {
                is AccountResult.Success -> viewModel.sendAction(
                    SettingsEvent.AppCompletedLogin(
                        type = result.type,
                        accountId = result.accountId
                    )
                )
                is AccountResult.Error -> viewModel.sendAction(
                    SettingsEvent.AppErrorOnLogin(
                        type = result.type,
                        reason = result.reason
                    )
                )
                // A cancelled sign-in sends nothing, so the view model keeps its state.
                AccountResult.Cancelled -> Unit
            }
        }

        return ComposeView(requireContext()).apply {
            // Ties disposal to the view's lifecycle, not the fragment's, so the composition does
            // not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes the screen each time the view model's state emits a new value.
                val state = viewModel.liveData.collectAsState().value
                SettingsScreen(state = state, behaviourHolder = behaviourHolder)
            }
        }
    }

    /**
     * Hands the base class the same lazily created instance.
     */
    override fun getViewModel(): SettingsMainViewModel = viewModel

    /**
     * Casts the global holder's instance to AppComponentImpl; any other type throws
     * ClassCastException.
     */
    override fun inject() {
        val component = Navigator.Holder.instance as AppComponentImpl
        preferences = component.preferences
        clipboard = component.clipboard
        viewModelFactory = component.settingsMainViewModelFactory
        analytics = component.analyticsProvider
        accountNavigator = component.accountNavigator
    }

    /**
     * Object events are matched with ==, and events carrying data with is. An action with no
     * branch throws NoWhenBranchMatchedException, so each new event that reaches here needs its
     * own branch.
     */
    override fun onUiAction(action: Action) {
        when {
            action == SettingsEvent.OpenAdvancedSettings -> startActivity(
                Intent(context, SettingsAdvancedActivity::class.java)
            )
            action == SettingsEvent.OpenAccountSettings -> startActivity(
                Intent(context, AccountSettingsActivity::class.java)
            )
            action == SettingsEvent.OpenRegionSettings -> startActivity(
                Intent(context, SettingsRegionActivity::class.java)
            )
            action == SettingsEvent.RateApp -> {
                val activity = requireActivity()
                // Without an app that handles the market scheme, startActivity throws
                // ActivityNotFoundException; it is only logged, and the user gets no message.
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"))
                    )
                } catch (e: ActivityNotFoundException) {
                    Logger.log("FeedbackIntentHelper Google Play not found on device.")
                }
            }
            action == SettingsEvent.OpenSelveVio -> startActivity(
                Intent(context, SettingsSelveVioActivity::class.java)
            )
            action == SettingsEvent.OpenAccount -> startActivity(
                accountNavigator.buildFragmentIntent(requireActivity())
            )
            action == SettingsEvent.OpenKlarna -> UrlOpener.openUrlFromFragment(
                this,
                "https://klarna.com/app/"
            )
            // Matched by type because StartReportProblem carries the account info and device id.
            action is SettingsEvent.StartReportProblem ->
                startActivity(Intent(context, CustomerSupportCategoryListActivity::class.java))
            // The account_id string serves as both the clip label and the name shown in the
            // confirmation text.
            action is SettingsEvent.CopyAccountId -> {
                val name: String = getString(R.string.account_id)
                val clip = ClipData.newPlainText(name, action.accountId)
                clipboard.setPrimaryClip(clip)
                // only show snackbar if the version is lower than Android 13 (API 33)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    // From Android 13 the system shows its own clipboard confirmation, so this
                    // avoids a second notice; rootView is null once the view is gone, and then no
                    // snackbar appears.
                    view?.rootView?.let {
                        Snackbar.make(
                            it,
                            getString(R.string.text_clipboard_copied, name),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Sends CodedEvent(1) before the page opens, so the event is logged even if opening
            // fails.
            action == SettingsEvent.OpenPrivacyPolicy -> {
                analytics.get().dispatch(CodedEvent(1))
                UrlOpener.openUrlFromFragment(
                    this,
                    "https://app.example/privacy"
                )
            }
            // Logs CardSelectedEvent first, then opens the terms page.
            action == SettingsEvent.OpenTerms -> {
                analytics.get().dispatch(CardSelectedEvent())
                UrlOpener.openUrlFromFragment(this, "https://app.example/terms")
            }
            action == SettingsEvent.OpenLicenses -> startActivity(
                Intent(context, SettingsLicensesActivity::class.java)
            )
            // Starts the login activity directly with the ACCOUNT auth source; its result does not
            // reach the launcher callback, unlike the three launcher branches below.
            action == SettingsEvent.OpenLogin -> startActivity(
                Intent(requireContext(), AccountLoginActivity::class.java)
                    .putExtra("auth_source", AuthSource.ACCOUNT)
            )
            // The result arrives in the callback registered in onCreateView and goes back to the
            // view model as AppCompletedLogin or AppErrorOnLogin.
            action == SettingsEvent.StartEmailLogin -> {
                accountResultLauncher?.launch(
                    AuthMethod.EmailAuth(authSource = AuthSource.ACCOUNT)
                )
            }
            action == SettingsEvent.StartGoogleLogin -> {
                accountResultLauncher?.launch(
                    AuthMethod.GoogleAuth(authSource = AuthSource.ACCOUNT)
                )
            }
            // Launches Klarna auth with canRestore set to false through the same launcher.
            action == SettingsEvent.StartVelveVia -> {
                accountResultLauncher?.launch(
                    AuthMethod.KlarnaAuth(authSource = AuthSource.ACCOUNT, canRestore = false)
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Stores the listener, then pushes the current scroll at once, so the new listener starts in
     * sync instead of waiting for the next scroll.
     */
    override fun setBehaviourListener(behaviourListener: BehaviourListener) {
        behaviourHolder.listener = behaviourListener
        // Notify the new listener about the current scroll state
        behaviourListener.onScroll(behaviourHolder.currentScroll)
    }

    /**
     * Collects only if a list state exists and the view is alive; viewLifecycleOwner throws
     * without a view, and its scope cancels the collection when the view is destroyed.
     */
    override fun observeBehaviour() {
        behaviourHolder.listState?.let { observable ->
            view?.let {
                CoroutineBuilders.launch(
                    viewLifecycleOwner.lifecycleScope,
                    context = behaviourHolder.coroutineContext
                ) {
                    observeBehaviourBlock(observable, behaviourHolder)
                }
            }
        }
    }
}
