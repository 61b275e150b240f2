/*
 * Runs the main settings screen, where each row opens another settings screen, a share or web
 * intent, the store listing, or the card assistant dialog. Services are reached through Lazy
 * wrappers and fetched with get() only when used. The card assistant status text comes from
 * updateStatus, which combines a settings feed with the location permission state. A missing
 * permission is requested through LocationPermissionHelper, and the permission result reaches it
 * through onRequestPermissionsResult. The account registration text is bound from onResume to
 * onPause through one subscription, created on each resume and disposed on each pause.
 */
package de.belnoza.ui.preferences

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.atLeastOneCredentialAvailable
import de.belnoza.services.permissions.PermissionService
import de.belnoza.services.settings.SettingsService
import de.belnoza.belnoza.R
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.ui.account.AccountSettingsActivity
import de.belnoza.util.ShareIntentHelper
import de.belnoza.util.permissions.LocationPermissionHelper
import de.belnoza.util.permissions.PermissionHelper
import javax.inject.Inject
import unnamed.Disposable
import unnamed.Disposables
import unnamed.DiagnosticLog
import unnamed.Lazy
import unnamed.Schedulers

class SettingsActivity : BaseActivity() {

    @Inject lateinit var settingsService: Lazy<SettingsService>
    @Inject lateinit var permissionService: Lazy<PermissionService>
    @Inject lateinit var accountService: Lazy<AccountService>

    /**
     * Created at the end of onCreate; the ?. calls below tolerate it being null before then.
     */
    private var locationPermissionHelper: LocationPermissionHelper? = null
    /**
     * Holds the subscription from the latest onResume. The empty initial value gives onPause
     * something to dispose in every case.
     */
    private var subscription: Disposable = Disposables.empty()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_main)
        BelnozaApplication.getBelnozaComponent().inject(this)

        setSupportActionBar(findViewById(R.id.vToolbar))

        val actionBarOrNull = supportActionBar
        actionBarOrNull?.setDisplayHomeAsUpEnabled(true)
        actionBarOrNull?.title = getString(R.string.settings)
        setupClickListeners()
        locationPermissionHelper = LocationPermissionHelper(this, LocationPermissionHelper.LocationReason.CARD_ASSISTANT, permissionService)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // Forwarded before the superclass so the helper can settle its pending request and fire
        // the callback passed in showAssistantEnabledOrAskForPermission.
        locationPermissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // While a permission request is pending, the result arrives through the helper's callback
        // instead. Refreshing here could issue a second request. If the helper is null, null ==
        // false is false, so no refresh happens.
        if (locationPermissionHelper?.isRequestPending == false) {
            updateStatus()
        }

        // Maps each credentials state to one boolean and switches to the main thread before
        // touching the TextView.
        subscription = accountService.get().accountRecoveryCredentialsStateFeed
            .map { it.atLeastOneCredentialAvailable() }
            .observeOn(Schedulers.mainThread())
            .subscribe(
                { atLeastOne ->
                    if (atLeastOne) {
                        findViewById<TextView>(R.id.pref_account_state).setText(R.string.account_status_registered)
                    } else {
                        findViewById<TextView>(R.id.pref_account_state).setText(R.string.account_status_not_registered)
                    }
                },
                { DiagnosticLog.e(it) }
            )
    }

    override fun onPause() {
        super.onPause()
        // Stops view updates while paused, so the next onResume does not stack a second live
        // subscription.
        subscription.dispose()
    }

    private fun setupClickListeners() {

        findViewById<LinearLayout>(R.id.vPrefMore).setOnClickListener { startActivity(this, SettingsMoreActivity::class.java) }
        findViewById<LinearLayout>(R.id.vPrefAccount).setOnClickListener { startActivity(this, AccountSettingsActivity::class.java) }
        findViewById<LinearLayout>(R.id.vPrefRegion).setOnClickListener { startActivity(this, SettingsRegionActivity::class.java) }
        findViewById<LinearLayout>(R.id.vPrefCardAssist).setOnClickListener { displayCardAssistDialog() }
        findViewById<LinearLayout>(R.id.vPrefAbout).setOnClickListener { startActivity(this, SettingsAboutActivity::class.java) }
        findViewById<LinearLayout>(R.id.vPrefRate).setOnClickListener { openBelnozaOnGooglePlay(this) }
        findViewById<LinearLayout>(R.id.vPrefShare).setOnClickListener {
            // Sharing needs an account with an id; otherwise the tap does nothing.
            accountService.get().account?.id?.also { accId ->
                val intent = ShareIntentHelper.createShareAppIntent(this, accId)
                startActivity(intent)
            }
        }

        findViewById<LinearLayout>(R.id.vPrefFacebook).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.facebook_url))
            }
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.vPrefTwitter).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.twitter_url))
            }
            startActivity(intent)
        }
    }

    /**
     * The Intent targets c1 built from the application context, while the given activity starts
     * it.
     */
    private fun <T> startActivity(activity: Activity, c1: Class<T>) {
        activity.startActivity(Intent(activity.applicationContext, c1))
    }

    private fun displayCardAssistDialog() {
        val a1 = AlertDialog.Builder(this)
        a1.setTitle(getString(R.string.card_assistant_title))
        a1.setMessage(getString(R.string.card_assistant_dialog_message))

        // Both buttons write the flag and then re-run updateStatus. After enabling, this may
        // trigger a permission request.
        a1.setPositiveButton(R.string.enable) { _, _ ->
            settingsService.get().isSelveVioEnabled = true
            updateStatus()
        }

        a1.setNegativeButton(R.string.disable) { _, _ ->
            settingsService.get().isSelveVioEnabled = false
            updateStatus()
        }

        a1.setIcon(ContextCompat.getDrawable(applicationContext, R.drawable.ic_assistant_24))
        a1.show()
    }

    private fun updateStatus() {
        // blockingFirst waits on the calling thread for the feed's first item. Comparing with true
        // treats anything else as disabled.
        if (settingsService.get().isCardAssistEnabledFeed.blockingFirst() == true) {
            showAssistantEnabledOrAskForPermission()
        } else {
            findViewById<TextView>(R.id.vPrefCardAssistDescription).setText(R.string.disabled)
        }
    }

    private fun showAssistantEnabledOrAskForPermission() {
        // A null helper makes this comparison false. The else branch then calls nothing, so the
        // text is left unchanged.
        if (locationPermissionHelper?.checkPermissionsGranted() == true) {
            findViewById<TextView>(R.id.vPrefCardAssistDescription).setText(R.string.enabled)
        } else {
            // On grant, updateStatus runs again and the permission check now passes, showing
            // enabled. On denial, the flag is cleared first so the refresh takes the disabled path
            // only if the feed reflects that flag.
            locationPermissionHelper?.requestPermissions(
                object : PermissionHelper.Callback {
                    override fun onPermissionGranted() {
                        updateStatus()
                    }

                    override fun onPermissionsDenied() {
                        settingsService.get().isSelveVioEnabled = false
                        updateStatus()
                    }
                }
            )
        }
    }

    companion object {

        private const val LOG_TAG = "SettingsActivity"

        /**
         * Kept in the companion so it can be called with any Activity. If no app handles the
         * market URI, startActivity throws ActivityNotFoundException, which is only logged.
         */
        fun openBelnozaOnGooglePlay(activity: Activity) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=de.belnoza.belnoza")
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                DiagnosticLog.e("$LOG_TAG Google Play not found on device.")
            }
        }
    }
}
