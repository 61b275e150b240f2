/*
 * Hosts the settings screen as a Compose view inside an MVI fragment, drawing the view model's UI
 * state and turning each SettingsAction into an activity launch, a URL, a clipboard copy or a
 * login flow. Dependencies are set in initViews from the app component, and the view model factory
 * must be in place before viewModel is first read. The login launcher only exists once
 * onCreateView has run. One ScrollBehaviorConnection carries the list scroll state to outer scroll
 * listeners and to scrollToTop.
 */
package account.settings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import dagger.Lazy
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.feature.dev.ui.DevShakerActivity
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity
import de.belnoza.belnoza.feature.account.ui.license.SettingsLicensesActivity
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.belnoza.library.common_ui.util.ScrollBehaviorConnection
import app.analytics.events.SwitchEvent3
import app.factories.EventSink
import javax.inject.Inject
import account.AccountService
import app.auth.LoginMethod
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import app.ui.util.openUrlString
import auth.AuthSource
import logging.Logger
import ui.mvi.BaseMviFragment
import ui.scroll.ScrollListener
import ui.scroll.ScrollListenerBinder
import ui.scroll.ScrollToTopTarget
import kotlinx.coroutines.launch

class SettingsFragment : BaseMviFragment<SettingsAction, SettingsMainUiState, SettingsMainViewModel>(), ScrollToTopTarget, ScrollListenerBinder {

  /**
   * This is initialized in onCreateView !!!
   *
   */
  private var loginLauncher: ActivityResultLauncher<LoginMethod>? = null

  /**
   * Shared by the Compose content and the scroll callbacks below, which read its listener, offset,
   * list state, fragment and coroutine context.
   */
  private val scrollConnection = ScrollBehaviorConnection(this)

  @Inject
  internal lateinit var clipboard: ClipboardManager

  @Inject
  internal lateinit var analytics: Lazy<EventSink>

  @Inject
  internal lateinit var settingsStore: AccountService

  @Inject
  internal lateinit var viewModelFactory: SettingsMainViewModel.Factory

  /**
   * The view model is created lazily on first access. The factory ignores modelClass and always
   * returns viewModelFactory.create(), which is why the cast is unchecked, so viewModelFactory
   * must already be set at that point.
   */
  override val viewModel: SettingsMainViewModel by viewModels {
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModelFactory.create() as T
    }
  }

  /**
   * Fills the injected fields straight from the app component, and the cast fails if the instance
   * is any other implementation. DoubleCheck.lazy fetches the event sink on the first get() and
   * then reuses it.
   */
  override fun initViews() {
    val component = AppComponent.instance as AppComponentImpl
    clipboard = component.clipboardManagerProvider.get()
    analytics = DoubleCheck.lazy { component.eventSinkProvider.get() as EventSink }
    settingsStore = component.accountServiceProvider.get()
    viewModelFactory = component.settingsMainViewModelFactoryProvider.get()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // This is registered again on every view creation. A failed or cancelled result, or one
    // without an authMethod, is ignored, and a success is only logged.
    loginLauncher = registerForActivityResult(
      AccountRegisterContract(),
      { result ->
        if (result.success && result.authMethod != null) Logger.log("SettingsMainFragment: Registration successful")
      }
    )
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the view lifecycle is destroyed rather than on detach, so
      // it follows the fragment's view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // observeAsState yields null until the LiveData emits, so SettingsUi has to accept a
        // missing state.
        val state by viewModel.uiStates.observeAsState()
        SettingsUi(uiState = state, scrollConnection = scrollConnection)
      }
    }
  }

  override fun onUiAction(action: SettingsAction) {
    when (action) {
      SettingsAction.OpenSelveVio -> {
        startActivity(
          Intent(activity, SettingsSelveVioActivity::class.java)
        )
      }
      SettingsAction.OpenPrivacyPolicy -> {
        // Privacy and terms each dispatch a SwitchEvent3 before opening their URL, and the first
        // dispatch creates the event sink.
        analytics.get().dispatch(SwitchEvent3(0))
        requireActivity().openUrlString("https://app.example/privacy")
      }
      SettingsAction.OpenTerms -> {
        analytics.get().dispatch(SwitchEvent3(1))
        requireActivity().openUrlString("https://app.example/terms")
      }
      SettingsAction.LogIn -> startActivity(
        Intent(requireContext(), AccountLoginActivity::class.java)
          .putExtra("auth_source", AuthSource.ACCOUNT)
      )
      // The three sign-up actions do nothing while loginLauncher is still null, that is, before
      // onCreateView.
      SettingsAction.SignUpWithKlarna -> loginLauncher?.launch(
        LoginMethod.Klarna(AuthSource.ACCOUNT)
      )
      SettingsAction.SignUpWithGoogle -> loginLauncher?.launch(
        LoginMethod.Google(AuthSource.ACCOUNT)
      )
      SettingsAction.SignUpWithEmail -> loginLauncher?.launch(
        LoginMethod.Email(AuthSource.ACCOUNT)
      )
      SettingsAction.OpenSettingsAdvanced -> {
        startActivity(Intent(activity, SettingsAdvancedActivity::class.java))
      }
      SettingsAction.ManageAccount -> {
        startActivity(Intent(activity, AccountSettingsActivity::class.java))
      }
      SettingsAction.OpenRegionSettings -> {
        startActivity(Intent(activity, SettingsRegionActivity::class.java))
      }
      SettingsAction.RateApp -> {
        val url = "market://details?id=com.example.app"
        // If no app handles the market URI, the error is only logged and the user sees nothing.
        try {
          requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (anfe: ActivityNotFoundException) {
          Logger.error("FeedbackIntentHelper Google Play not found on device.")
        }
      }
      SettingsAction.OpenSettingsHelp -> {
        requireActivity().openUrlString("https://partner.example/landing/")
      }
      SettingsAction.OpenDeveloperSettings -> {
        startActivity(Intent(activity, DevShakerActivity::class.java))
      }
      SettingsAction.OpenLicences -> {
        startActivity(Intent(activity, SettingsLicensesActivity::class.java))
      }
      is SettingsAction.CopyAccountId -> {
        // The same account_id text is used as the clip label and inside the snackbar message.
        val clipboardLabel = getString(R.string.account_id)
        clipboard.setPrimaryClip(
          ClipData.newPlainText(
            clipboardLabel,
            action.accountId
          )
        )
        // A snackbar confirms the copy only on API 32 (S_V2) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
          // No snackbar is shown if the fragment has already lost its view.
          view?.rootView?.let { rootView ->
            val snackbarMessage = getString(
              R.string.value_copied_to_clipboard,
              clipboardLabel
            )
            Snackbar.make(rootView, snackbarMessage, Snackbar.LENGTH_SHORT).show()
          }
        }
      }
      is SettingsAction.StartReportProblem -> {
        startActivity(
          Intent(activity, CustomerSupportCategoryListActivity::class.java)
        )
      }
    }
  }

  /**
   * A new listener immediately gets the current offset so it starts in sync, and null clears the
   * listener.
   */
  override fun setOnScrollListener(behaviourListener: ScrollListener?) {
    scrollConnection.scrollListener = behaviourListener
    behaviourListener?.onScroll(scrollConnection.scrollOffset)
  }

  /**
   * This does nothing until the Compose list has set its state, or once the view is gone. The
   * animation runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
   */
  override fun scrollToTop() {
    val connection = scrollConnection
    val listState = connection.listState
    if (listState != null) {
      val fragment = connection.fragment
      // only scroll while the fragment still has a view
      if (fragment.view != null) {
        fragment.viewLifecycleOwner.lifecycleScope.launch(connection.coroutineContext) {
          listState.animateScrollToItem(0)
        }
      }
    }
  }

  companion object {
    const val REQUEST_NONE = 0
  }
}
