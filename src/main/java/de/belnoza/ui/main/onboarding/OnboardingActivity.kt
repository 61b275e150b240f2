/*
 * Hosts the Compose onboarding screen and turns the view model's actions into permission requests
 * and navigation. Permission requests form a chain: notifications, through the runtime dialog on
 * Android 13 and later or the notification settings screen below that, then foreground location,
 * then background location on Android 10 and later when location was granted, after which the main
 * activity opens. Most steps report grant or denial to the view model and call
 * onPermissionRequested before the next request. Returning from login or registration also enters
 * the location step through authLauncher. Other actions start MainActivity with a target category,
 * sometimes under a freshly cleared task, and finish this activity.
 */
package de.belnoza.ui.main.onboarding

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.registerForActivityResult
import app.base.MviActivity
import app.base.vm
import deeplink.DeepLinkCategory
import app.contracts.NotificationSettingsContract
import app.injection.AppComponent
import auth.AuthSource
import app.designsystem.bubble.AppTheme
import app.permissions.PermissionGroups
import dialogs.hasPermission
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.MainActivity
import javax.inject.Inject
import logging.Logger

class OnboardingActivity : MviActivity<OnboardingAction, OnboardingScreen2, OnboardingViewModel>() {

    /**
     * Set by inject(); it must be in place before viewModel is first read, since the vm delegate
     * calls factory.create() then.
     */
    @Inject
    lateinit var factory: OnboardingViewModel.Factory

    override val viewModel: OnboardingViewModel by vm { factory.create() }

    /**
     * Registered as field initializers because activity result launchers must be registered before
     * the activity is started; the input is fixed to the location group, so callers launch with
     * Unit.
     */
    private val permissionsLauncher = registerForActivityResult(
        RequestMultiplePermissions(),
        PermissionGroups.PERMISSION_GROUP_NAME_LOCATION
    ) { result ->
        val permissionsGranted = PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.all { result.getOrDefault(it, false) }
        if (permissionsGranted) {
            viewModel.onPermissionGranted()
        } else {
            viewModel.onPermissionDenied()
        }
        // Background location is asked only on Android 10 and later and only after foreground
        // location was granted; otherwise the chain ends here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionsGranted) {
            viewModel.onPermissionRequested()
            backgroundLocationLauncher.launch(Unit)
        } else {
            openMainActivity()
        }
    }
    /**
     * Launched only on Android 13 and later, where notifications need a runtime permission.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        RequestPermission(),
        Manifest.permission.POST_NOTIFICATIONS
    ) { result ->
        if (result) {
            viewModel.onPermissionGranted()
        } else {
            viewModel.onPermissionDenied()
        }
        // The location step follows whatever the answer was.
        viewModel.onPermissionRequested()
        permissionsLauncher.launch(Unit)
    }
    /**
     * Last step of the chain: the main activity opens whether or not the permission was granted.
     */
    private val backgroundLocationLauncher = registerForActivityResult(
        RequestPermission(),
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    ) { result ->
        if (result) {
            viewModel.onPermissionGranted()
        } else {
            viewModel.onPermissionDenied()
        }
        openMainActivity()
    }
    /**
     * The settings screen's result is not inspected; coming back counts as granted and moves on to
     * location.
     */
    private val settingsLauncher = registerForActivityResult(NotificationSettingsContract(0)) {
        viewModel.onPermissionGranted()
        permissionsLauncher.launch(Unit)
    }
    /**
     * The result code is ignored; after login or registration the location request follows.
     */
    private val authLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.onPermissionRequested()
        permissionsLauncher.launch(Unit)
    }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug("OnboardingActivity: onCreate")
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                OnboardingScreen(onboardingViewModel = viewModel)
            }
        }
    }

    override fun onUiAction(action: OnboardingAction) {
        when (action) {
            OnboardingAction.RequestNotificationPermission -> {
                // Already granted: skip the dialog and go straight to the location step.
                if (hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                    // notification permission already granted
                    viewModel.onPermissionRequested()
                    permissionsLauncher.launch(Unit)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.onPermissionRequested()
                    notificationPermissionLauncher.launch(Unit)
                } else {
                    // Below Android 13 there is no runtime notification dialog, so the settings
                    // screen is opened instead.
                    viewModel.onPermissionRequested()
                    settingsLauncher.launch(Unit)
                }
            }
            OnboardingAction.OpenRegister -> {
                authLauncher.launch(
                    Intent(this, AccountRegisterActivity::class.java)
                        .putExtra("auth_source", AuthSource.ONBOARDING)
                )
            }
            OnboardingAction.OpenLogin -> {
                authLauncher.launch(
                    Intent(this, AccountLoginActivity::class.java)
                        .putExtra("auth_source", AuthSource.ONBOARDING)
                )
            }
            // Main on the loyalty cards tab sits underneath, so leaving the provider screen lands
            // there.
            OnboardingAction.OpenCardsWithProvider -> {
                val intentChain: ArrayList<Intent> = arrayListOf(
                    MainActivity.createIntent(this, DeepLinkCategory.LOYALTY_CARDS),
                    Intent(this, SelectProviderActivity::class.java)
                        .putExtra("source", "onboarding")
                )
                startActivitiesFrom(intentChain)
                finish()
            }
            OnboardingAction.OpenMain -> openMainActivity()
            OnboardingAction.OpenOffers -> {
                // This activity's extras and data are forwarded so a deep link that started
                // onboarding reaches the main activity.
                startActivity(
                    MainActivity.createIntent(this, DeepLinkCategory.OFFERS).also { intent ->
                        if (getIntent()?.extras != null) intent.putExtras(getIntent()?.extras!!)
                        if (getIntent()?.data != null) intent.data = getIntent()?.data
                    }
                )
                finish()
            }
            OnboardingAction.OpenRegisterWithCards -> {
                val intentChain: ArrayList<Intent> = arrayListOf(
                    MainActivity.createIntent(this, DeepLinkCategory.LOYALTY_CARDS),
                    Intent(this, AccountRegisterActivity::class.java)
                        .putExtra("auth_source", AuthSource.ONBOARDING)
                )
                startActivitiesFrom(intentChain)
                finish()
            }
            OnboardingAction.OpenLoginWithCards -> {
                val intentChain: ArrayList<Intent> = arrayListOf(
                    MainActivity.createIntent(this, DeepLinkCategory.LOYALTY_CARDS),
                    Intent(this, AccountLoginActivity::class.java)
                        .putExtra("auth_source", AuthSource.ONBOARDING)
                )
                startActivitiesFrom(intentChain)
                finish()
            }
        }
    }

    /**
     * Copies the intents and flags only the first, so it starts a new task that clears the old
     * one, returns to home when left, and becomes the bottom of the stack. For a list of two,
     * arr[0] is the flagged main intent, arr[1] a plain copy on top; the caller's intents stay
     * unchanged.
     */
    private fun startActivitiesFrom(list: ArrayList<Intent>) {
        val size = list.size
        val arr = arrayOfNulls<Intent>(size)
        // An empty list leaves the array empty.
        if (size != 0) {
            arr[0] = Intent(list[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            )
            for (i in 1 until size) {
                arr[i] = Intent(list[i])
            }
        }
        startActivities(arr)
    }

    /**
     * Forwards this activity's extras and data to the main activity, then finishes so back does
     * not return to onboarding.
     */
    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        if (getIntent()?.extras != null) intent.putExtras(getIntent()?.extras!!)
        if (getIntent()?.data != null) intent.data = getIntent()?.data
        startActivity(intent)
        // Zero for both animations switches the transition off.
        overridePendingTransition(0, 0)
        finish()
    }
}
