/*
 * Takes the URI from the launching intent and imports it as a pass, once an update gate and an
 * account check in onCreate have passed. The result of passImporter's import comes back through
 * two callbacks: an Either result opens a pass or card detail screen, and a Throwable leads to an
 * error toast or an app chooser. A file URI needs storage permission first, and the helper's
 * callback retries the whole read-and-import path. Coroutines run in a scope tied to job, which is
 * created in onCreate and cancelled in onDestroy.
 */
package de.belnoza.ui.pass

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import de.belnoza.base.BaseActivity
import de.belnoza.common.extensions.showLongToast
import de.belnoza.common.monads.Either
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.PassAddedEvent
import de.belnoza.services.analytics.events.StoreCardAddedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.PassImporter
import de.belnoza.services.passbook.WrongFileTypeException
import de.belnoza.services.permissions.PermissionService
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import de.belnoza.belnoza.R
import de.belnoza.belnoza.UpdateGuard
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.ui.cards.detail.CardDetailOpenHelper
import de.belnoza.ui.main.InitActivity
import de.belnoza.util.permissions.ExternalStoragePermissionHelper
import de.belnoza.util.permissions.PermissionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.avs
import unnamed.bbj
import unnamed.bbl
import unnamed.bkc
import unnamed.bkd
import unnamed.cgk
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class PkPassActivity : BaseActivity(), CoroutineScope {

    /**
     * Each dependency is reached through .get() at the point of use, not when the activity is
     * created.
     */
    internal lateinit var passImporter: avs<PassImporter>
    internal lateinit var pointsService: avs<PointsService>
    internal lateinit var alreLinService: avs<AlreLinService>
    internal lateinit var accountService: avs<AccountService>
    internal lateinit var permissionService: avs<PermissionService>
    internal lateinit var analytics: avs<Analytics>

    lateinit var job: Job
    /**
     * Main plus job makes every launch here start on the main thread, and job.cancel() in
     * onDestroy cancels every child together. job must be assigned before the first launch reads
     * this getter.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Main + job
        }

    private val compositeDisposable = bbl()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    internal lateinit var updateGuard: UpdateGuard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before launch, because launch reads coroutineContext and so job.
        job = Job()

        // The account is checked only after updateGuard.await() returns. Only
        // IllegalStateException leads to InitActivity, and IOException from the import is caught
        // inside readAndImport.
        launch {
            updateGuard.await()

            try {
                accountService.get().ensureAccountIsAvailable()
                readAndImport(this@PkPassActivity.intent.data)

            } catch (e: IllegalStateException) {
                cgk.e("Account not ready, forwarding to InitActivity.")
                startActivity(Intent(this@PkPassActivity.applicationContext, InitActivity::class.java))
                finish()
            }
        }
    }

    override fun onStop() {
        compositeDisposable.c()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling job also cancels a still-running store-card coroutine, so its navigation and
        // finish() may then never run.
        job.cancel()
    }

    /**
     * A null URI finishes at once. importPass returns as soon as the import is started, so the
     * success log means the import began. Its outcome arrives later in handleErrorAndFinish or
     * openDetailsAndFinish.
     */
    private fun readAndImport(uri: Uri?) {
        if (uri == null) {
            cgk.d("Pass import started without any data! Will finish.")
            finish()
            return
        }

        try {
            importPass(uri)
            cgk.c("Pass imported successfully into Belnoza")
        } catch (e: IOException) {
            cgk.e("Pass imported failed" + e)
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The helper gets the result first, so its Callback (granted or denied) can fire before
        // the base class handles it.
        storagePermissionHelper.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Only the "file" scheme needs storage permission; content and other schemes go straight to
     * the import. The early return leaves the activity open while the permission dialog is shown.
     */
    @Throws(IOException::class)
    private fun importPass(uri: Uri) {
        // If this is a local file. Get storage permissions first.
        if (uri.scheme == "file" && !storagePermissionHelper.checkPermissionsGranted()) {
            cgk.b("Storage permission missing")
            requestPermissionAndRetryImportOnPermissionGranted(uri)
            return
        }
        cgk.b("Storage permission granted.")

        // The first lambda passes the Throwable and the original uri to handleErrorAndFinish. The
        // method reference receives the Either result.
        bkc.a(
            compositeDisposable,
            bkd.a(
                passImporter.get().`import`(uri, this)
                    .a(bbj.a()),
                { handleErrorAndFinish(it, uri) },
                this::openDetailsAndFinish
            )
        )
    }

    /**
     * A Left pass fires PassAddedEvent, opens the pass detail with main in the back stack, then
     * reaches the finish() at the end. A Right loyalty card is handled in a coroutine, and that
     * coroutine finishes the activity itself.
     */
    @Suppress("UNCHECKED_CAST")
    private fun openDetailsAndFinish(either: Either<SyncedData<Pass>, LoyaltyCardPlus>) {
        either.let { e ->
            when (e) {
                is Either.Left -> {
                    analytics.get().trigger(PassAddedEvent(e.l.data))
                    PassDetailOpenHelper.from(this, e.l.path)
                        .causedBy(MixpanelInterface.PassDisplayedPassDisplaySource.ADD_PASS)
                        .startWithMainInBackStack()
                }
                is Either.Right -> {
                    // Fire a StoreCardAddedEvent; the states are awaited off the main thread
                    launch(Dispatchers.Default) {
                        // Both states are fetched one after the other on the Default dispatcher,
                        // keeping this work off the main thread.
                        val pointsState: PointsState = pointsService.get()
                            .getPointsStateFeed(e.r)
                            .g()
                            .b()
                        val alreLinState: AlreLinState = alreLinService.get()
                            .getAlreLinStateFeed(e.r)
                            .g()
                            .b()
                        analytics.get().trigger(StoreCardAddedEvent(e.r, pointsState, alreLinState))
                        // Navigation and finish() run back on the main thread once both states and
                        // the analytics event are done.
                        withContext(Dispatchers.Main) {
                            CardDetailOpenHelper.from(this@PkPassActivity, e.r)
                                .causedBy(MixpanelInterface.CardDisplayedCardDisplaySource.PASS_IMPORT)
                                .start()
                            finish()
                        }
                    }
                    // This return skips the finish() below. Finishing now would lead to onDestroy,
                    // which cancels job and could cancel this coroutine before the card screen
                    // opens.
                    return
                }
            }
        }
        finish()
    }

    /**
     * isDefinitelyPkPass chooses the branch: true shows the error toast and finishes; false offers
     * the URI to other installed apps.
     */
    private fun handleErrorAndFinish(e: Throwable, pkPassUri: Uri) {
        cgk.d("Unexpected error during pass import: $e")

        // Check the mime type and path. If this seems correct.
        if (isDefinitelyPkPass(pkPassUri)) {
            // Definitely a pkpass that could not be imported, so show an error.
            cgk.a(e)
            showLongToast(R.string.pass_import_error_message)
            finish()
        } else {
            // If the URL does not definitely match. Let the user choose an app to open it.
            cgk.a(WrongFileTypeException(pkPassUri))
            handleWrongFileTypeAndFinish(pkPassUri)
        }
    }

    private fun isDefinitelyPkPass(pkPassUri: Uri): Boolean {
        // When the url looks weird in any way
        // it does not definitely match the acceptable criteria
        val mimeTypeOfFileIsWrong = pkPassUri.toString().toLowerCase()
            .contains("pkpass")
        val mimeType = contentResolver.getType(pkPassUri)

        var uriCannotHandle = false
        mimeType?.let {
            uriCannotHandle = it.contains("pkpass")
            cgk.b(String.format("Mime-Type of pass is %s", it))

        }
        return (mimeTypeOfFileIsWrong || uriCannotHandle)
    }

    /**
     * One ACTION_VIEW intent is built per matching activity, each pinned to that activity's
     * package, and the own package is skipped. The activity finishes whether or not a chooser was
     * shown.
     */
    private fun handleWrongFileTypeAndFinish(pkPassUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, pkPassUri)

        val appList = packageManager.queryIntentActivities(intent, 0)
        val otherApps = ArrayList<Intent>()
        for (info in appList) {
            // Filter this application
            val packageName = info.activityInfo.packageName
            if ("de.belnoza.belnoza" == packageName)
                continue

            val packageIntent = Intent(Intent.ACTION_VIEW, pkPassUri)
            packageIntent.`package` = packageName
            otherApps.add(packageIntent)
        }

        // If other apps can open this file, open a chooser
        if (otherApps.size > 0) {
            // The first intent becomes the chooser's target and the rest go in
            // EXTRA_INITIAL_INTENTS. With three other apps, one is the target and two are initial
            // intents.
            val chooserIntent = Intent.createChooser(otherApps.removeAt(0), getString(R.string.open_file_with))
            val array = otherApps.toTypedArray<Parcelable>()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, array)
            startActivity(chooserIntent)
        } else {
            // No other application is installed that can handle this file
            cgk.e("There is no other application installed, able to handle $pkPassUri.")
        }

        finish()
    }

    /**
     * Lazy, so the helper is built on first use and permissionService is read then, not when the
     * activity is created.
     */
    private val storagePermissionHelper by lazy {
        ExternalStoragePermissionHelper(this, ExternalStoragePermissionHelper.StorageReason.PASS, permissionService)
    }

    /**
     * A grant calls readAndImport again, which repeats the null and permission checks and now gets
     * past them. A denial shows a toast and finishes.
     */
    private fun requestPermissionAndRetryImportOnPermissionGranted(uri: Uri) {
        storagePermissionHelper.requestPermissions(object : PermissionHelper.Callback {
            override fun onPermissionGranted() {
                cgk.c("Retrying pass import after permission granted")
                readAndImport(uri)
            }

            override fun onPermissionsDenied() {
                this@PkPassActivity.showLongToast(
                    R.string.pass_import_permission_required_message
                )
                finish()
            }
        })
    }
}
