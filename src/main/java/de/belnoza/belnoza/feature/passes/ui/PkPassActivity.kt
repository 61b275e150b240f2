/*
 * Imports a pass file named by the starting intent's data URI and sends the user to the result.
 * onCreate waits for updateGuard and the account check in a coroutine, then handleImportUri calls
 * importPass. For file URIs, importPass first requests storage permission; otherwise it reads the
 * bytes on an IO thread and hands them to the pass importer in an Rx Single. A success goes to
 * openDetailsAndFinish, which dispatches an analytics event and opens either the pass detail
 * screen or the store card's screen. A failure either offers other apps that can view the URI or
 * shows an invalid-file toast. Both permission launchers lead back to retryImport and so to
 * handleImportUri.
 */
package de.belnoza.belnoza.feature.passes.ui

import account.AccountService
import analytics.events.PassAddedEvent
import analytics.events.PermissionHintShownEventV1
import analytics.events.PermissionHintShownEventV2
import analytics.events.PermissionHintShownEventV3
import analytics.events.StoreCardAddedEvent
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.registerForActivityResult
import androidx.core.app.TaskStackBuilder
import app.base.BaseActivity
import app.alrelin.AlreLinService
import app.intent.FilePickContract
import app.events.permission.PermissionRequestTrigger
import app.migration2.UpdateGuard
import app.pass.Pass
import app.pass.PassBytesReadLogger
import app.pass.PassError
import app.pass.PkPassLogger
import app.pass.PassServices
import app.tracking.EventSink
import app.loyalty.LoyaltyCardPlus
import dagger.Lazy
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import common.monad.Either
import deeplink.PassIntentProvider
import dialogs.StoragePermissions
import dialogs.hasPermission
import dialogs.shouldShowRationale
import dialogs.showRationaleDialog
import dialogs.showSettingsDialog
import app.injection.AppComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger2
import points.PointsService
import pass.PassDisplaySource
import app.sync6.SyncedData
import app.imagery.showToast

class PkPassActivity : BaseActivity(), CoroutineScope {

    @Inject
    lateinit var updateGuard: UpdateGuard

    @Inject
    lateinit var accountService: Lazy<AccountService>

    /**
     * Resolved through get() at every dispatch, so the sink is only created when the first event
     * is sent.
     */
    @Inject
    lateinit var analytics: Lazy<EventSink>

    @Inject
    lateinit var passImporter: Lazy<PassServices>

    @Inject
    lateinit var pointsService: Lazy<PointsService>

    @Inject
    lateinit var alreLinService: Lazy<AlreLinService>

    @Inject
    lateinit var passesNavigator: PassIntentProvider

    /**
     * Created in onCreate and cancelled in onDestroy; since coroutineContext reads it, calling
     * launch before onCreate would throw on the uninitialized lateinit.
     */
    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Holds the import subscription so that onStop can dispose it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires; launch(Unit) always asks for the fixed
     * StoragePermissions.permissions list.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(
            RequestMultiplePermissions(),
            StoragePermissions.permissions,
        ) { result ->
            val granted: Boolean = StoragePermissions.permissions.all {
                // A permission that is missing from the result map counts as not granted, so
                // granted is true only when every permission maps to true.
                result.getOrDefault(it, false)
            }

            val permanentlyDenied: Boolean = StoragePermissions.permissions.any {
                // True when shouldShowRationale holds for any one permission; when it is false for
                // all of them, the result handler shows the settings dialog instead of the
                // rationale dialog.
                shouldShowRationale(it)
            }
            onExternalStoragePermissionRequestResult(
                granted,
                permanentlyDenied,
            )
        }

    private val filePickerLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(FilePickContract()) {
            // Retries with the original intent data whatever the picker returned.
            retryImport()
        }

    /**
     * Reading and importing run inside the Rx chain, so their exceptions reach onError; the
     * caller's IOException catch only sees what is thrown before subscription.
     */
    @Throws(IOException::class)
    private fun importPass(uri: Uri) {
        // Only file: URIs need storage permission; content: and other schemes go straight to
        // contentResolver.
        if (uri.scheme == "file") {
            val missingStoragePermission = StoragePermissions.permissions.any {
                !this@PkPassActivity.hasPermission(it)
            }
            if (missingStoragePermission) {
                Logger2.info("PkCalviZoActivity: storage permission missing")
                analytics.get().dispatch(
                    PermissionHintShownEventV3(PermissionRequestTrigger.PK_PASS_IMPORT),
                )
                // The import stops here, and the permission callback later re-enters this method
                // through retryImport.
                storagePermissionLauncher.launch(Unit)
                return
            }
        }
        Logger2.info("PkCalviZoActivity: Storage permission granted.")

        val importer = passImporter.get()
        Logger2.debug("Going to import pass from: $uri")
        // subscribeOn moves the open, read and import steps to Schedulers.io, and observeOn
        // returns to the main thread so the handlers can show toasts and start activities. A null
        // stream from openInputStream throws inside map and also ends in onError.
        val disposable = Single.just(uri)
            .map { contentResolver.openInputStream(it)!!.use { stream -> stream.readBytes() } }
            .doOnSuccess(PassBytesReadLogger)
            .flatMap { importer.importPass(it) }
            .subscribeOn(Schedulers.io())
            .doOnSuccess(PkPassLogger)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    Logger2.tree.error(
                        e,
                        "PkCalviZoActivity: Unexpected error during pass import: ${e.message}",
                    )

                    val uriIsPkPass = uri.toString()
                        .lowercase(Locale.getDefault())
                        .contains("pkpass")
                    val mimeType = contentResolver.getType(uri)
                    val mimeTypeIsPkPass = if (mimeType != null) {
                        val isPkPass = mimeType.contains("pkpass")
                        Logger2.info("PkCalviZoActivity: Mime-Type of pass is $mimeType")
                        isPkPass
                    } else {
                        false
                    }

                    if (!uriIsPkPass && !mimeTypeIsPkPass) {
                        val e = PassError("Wrong fileType: $uri")
                        Logger2.error(e, "PkCalviZoActivity: error but was not a pass")

                        // Check if we can handle the URI otherwise ...
                        val checkIntent = Intent(Intent.ACTION_VIEW, uri)
                        // Every activity that can view this URI is listed, but this app's own
                        // package is skipped, so the chooser never routes back here.
                        val resInfoList: List<ResolveInfo> =
                            packageManager.queryIntentActivities(checkIntent, 0)
                        val installedIntents = ArrayList<Intent>()
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            if (packageName != this@PkPassActivity.packageName) {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.setPackage(packageName)
                                installedIntents.add(intent)
                            }
                        }
                        // Add choice screen for other installed apps
                        if (installedIntents.size > 0) {
                            // The first remaining intent becomes the chooser target and the rest
                            // go in EXTRA_INITIAL_INTENTS; with three other apps, one is the
                            // target and two are initial intents.
                            val chooserIntent = Intent.createChooser(
                                installedIntents.removeAt(0),
                                getString(R.string.pk_pass_import_no_line_import_app_questionnaire),
                            )
                            chooserIntent.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                installedIntents.toTypedArray<Parcelable>(),
                            )
                            this@PkPassActivity.startActivity(chooserIntent)
                        } else {
                            Logger2.warn(
                                "PkCalviZoActivity: There is no other application installed, able to handle $uri.",
                            )
                        }
                        // The activity finishes whether or not a chooser was shown.
                        finish()
                    } else {
                        Logger2.error(e, "PkCalviZoActivity: error and is a pass")
                        showToast(this, R.string.pk_pass_import_invalid_file)
                        finish()
                    }
                },
                onSuccess = ::openDetailsAndFinish,
            )
        disposables += disposable
    }

    /**
     * Left holds a synced pass and leads to its detail screen, while Right holds a loyalty card
     * and leads to the screen that passesNavigator picks for it.
     */
    private fun openDetailsAndFinish(result: Either<SyncedData<Pass>, LoyaltyCardPlus>) {
        when (result) {
            is Either.Left -> {
                val addedCard = result.value
                analytics.get().dispatch(PassAddedEvent(addedCard.data))
                val detailIntent = Intent(this, PassDetailActivity::class.java)
                detailIntent.putExtra("pass_path", addedCard.path.asString())
                detailIntent.putExtra("pass_source", PassDisplaySource.ADD_PASS)
                // Open the pass details on top of the card list
                TaskStackBuilder.create(this)
                    .addNextIntent(passesNavigator.createDetailIntent(this))
                    .addNextIntentWithParentStack(detailIntent)
                    .startActivities()
            }

            is Either.Right -> {
                val storeCard = result.value
                // Both states take only the first emission and wait for it with blockingGet on the
                // thread running onSuccess, which is the main thread; an empty stream makes
                // firstOrError fail and blockingGet throw.
                val pointsState = pointsService.get()
                    .getState(storeCard)
                    .firstOrError()
                    .blockingGet()
                val couponState = alreLinService
                    .get()
                    .observeState(storeCard)
                    .firstOrError()
                    .blockingGet()
                analytics.get()
                    .dispatch(
                        StoreCardAddedEvent(
                            storeCard,
                            pointsState,
                            couponState,
                            null,
                        ),
                    )
                startActivity(passesNavigator.createIntentForSource(this, storeCard))
            }
        }
        // Runs after either branch, so this activity leaves the stack once the next screen has
        // been started.
        finish()
    }

    override fun inject() {
        // Fills the @Inject fields from the app-wide component.
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before launch, because launch reads coroutineContext and therefore job.
        job = Job()

        // Runs on Dispatchers.Main. The import waits for updateGuard, then for the account
        // check.
        launch {
            updateGuard.await()
            try {
                // Only IllegalStateException is caught; it opens the fallback intent and finishes.
                // handleImportUri is also inside the try, so an IllegalStateException thrown
                // synchronously from it takes the same path.
                accountService.get().ensureAccountAvailable()
                handleImportUri(intent.data)
            } catch (e: IllegalStateException) {
                // No Account
                Logger2.warn("PkCalviZoActivity: Account not ready, forwarding to InitActivity.")
                this@PkPassActivity.startActivity(
                    passesNavigator.createFallbackIntent(this@PkPassActivity.applicationContext),
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the onCreate coroutine if it is still waiting on updateGuard or the account
        // check.
        job.cancel()
    }

    public override fun onStop() {
        // clear() disposes an import still in flight, so its handlers no longer run, but the
        // container stays usable for later additions, unlike dispose().
        disposables.clear()
        super.onStop()
    }

    private fun onExternalStoragePermissionRequestResult(
        granted: Boolean,
        permanentlyDenied: Boolean,
    ) {
        Logger2.info("PkCalviZoActivity::onExternalStoragePermissionRequestResult granted: $granted, permanentlyDenied: $permanentlyDenied")
        // Granted retries at once. Otherwise the rationale dialog's positive action asks again and
        // the settings dialog's positive action opens the file picker, while both negative actions
        // go to onExternalStoragePermissionDenied.
        when {
            granted -> retryImport()

            !permanentlyDenied -> showRationaleDialog(
                this,
                R.string.location_security_rationale_title,
                R.string.supermarket_location_security_rationale_body,
                { storagePermissionLauncher.launch(Unit) },
                this::onExternalStoragePermissionDenied,
            )

            else -> showSettingsDialog(
                this,
                R.string.supermarket_location_security_rationale_body,
                { filePickerLauncher.launch(Unit) },
                this::onExternalStoragePermissionDenied,
            )
        }
    }

    /**
     * Dispatches the V1 hint event, tells the user permission was denied and closes the activity
     * without importing.
     */
    private fun onExternalStoragePermissionDenied() {
        analytics.get().dispatch(
            PermissionHintShownEventV1(PermissionRequestTrigger.PK_PASS_IMPORT),
        )
        showToast(this, R.string.pass_import_storage_permission_denied)
        finish()
    }

    /**
     * Both launchers re-enter the import here, and intent.data is read again, so the retry imports
     * the same URI the activity was started with.
     */
    public fun retryImport() {
        Logger2.debug("PkCalviZoActivity: retrying pass import after permission granted")
        analytics.get().dispatch(
            PermissionHintShownEventV2(PermissionRequestTrigger.PK_PASS_IMPORT),
        )
        handleImportUri(intent.data)
    }

    private fun handleImportUri(uri: Uri?) {
        // With no URI there is nothing to import, so the activity closes at once.
        if (uri == null) {
            Logger2.error("PkCalviZoActivity: Pass import started without any data! Will finish.")
            this@PkPassActivity.finish()
        } else {
            try {
                importPass(uri)
                // Logged as soon as the Rx chain is subscribed, before the import itself finishes
                // on the IO thread.
                Logger2.debug(
                    "PkCalviZoActivity: Pass imported successfully into Walletly",
                )
            } catch (e: IOException) {
                Logger2.error(e, "PkCalviZoActivity: Pass imported failed with ${e.message}")
                finish()
            }
        }
    }
}
