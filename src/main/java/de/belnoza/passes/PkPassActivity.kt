/*
 * Imports the pass file named by the launching intent's data uri, then sends the user to the
 * result. onCreate waits for the update check and an account, then calls importPassFromUri and
 * importPass. For file uris without storage permission, importPass hands off to the two permission
 * launchers. Their callbacks end in either retryImportAfterPermission or
 * showPermissionRequiredAndFinish. The import chain runs PassUriReader, PassFileParser, PassStorer
 * and ImportResultMapper, and its subscription sits in disposables until onStop clears it. A Left
 * result opens the pass detail, a Right result opens the card detail, and an error either shows a
 * message or offers other apps for the uri.
 */
package de.belnoza.passes

import account.AccountService
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import base.BaseEmailActivity
import cards.Card
import contracts.OpenAppSettingsContract
import coupons.AlreLinService
import d3.f0_2
import de.belnoza.passes.detail.PassDetailActivity
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentImpl
import di.CoreComponentImpl
import events.CardAddedEvent
import events.PassImportPermissionDeniedEvent
import events.PassImportPermissionGrantedEvent
import events.PassImportPermissionRequestedEvent
import events.PassImportedEvent
import importing.ImportedPass
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import monads.Either
import navigation.PassesNavigator
import pkpass.ImportResultMapper
import pkpass.NotAPassException
import pkpass.PassData
import pkpass.PassFileParser
import pkpass.PassImporter
import pkpass.PassStorer
import pkpass.PassUriReader
import permissions.PermissionHelper
import permissions.PermissionSets
import points.PointsService
import source.PassSource
import tracking.AnalyticsTracker
import update.AppUpdater

/**
 * Imports the pass behind the intent's data uri and opens the imported pass or card.
 */
class PkPassActivity : BaseEmailActivity(), CoroutineScope {

    /**
     * Set in inject; onCreate waits on it before the account check and the import start.
     */
    lateinit var updateGuard: AppUpdater

    /**
     * Each of these wrappers is read through get() at the point of use, not at inject time.
     */
    lateinit var accountService: vg.a_2<AccountService>

    lateinit var analytics: vg.a_2<AnalyticsTracker>

    lateinit var passImporter: vg.a_2<PassImporter>

    lateinit var pointsService: vg.a_2<PointsService>

    lateinit var alreLinService: vg.a_2<AlreLinService>

    lateinit var passesNavigator: PassesNavigator

    private lateinit var job: Job
    /**
     * job is created in onCreate and cancelled in onDestroy, so coroutines launched on this scope
     * stop with the activity. The default is Dispatchers.Default, so code that touches the UI has
     * to name Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + job

    /**
     * Holds the import subscription added at the end of importPass; onStop clears it.
     */
    private val disposables = d20.a_2()

    /**
     * Result callback for the storage request. The map pairs each requested permission with its
     * grant, and a permission missing from the map counts as not granted.
     */
    private val importLauncher = mb.a_2.t0(this, j.b_2(), PermissionSets.storage, { grantResults ->
        val isAllGranted: Boolean = PermissionSets.storage
            .all { grantResults.getOrDefault(it, false) }
        // One permanently denied permission is enough to choose the settings dialog over the
        // rationale.
        val permanentlyDenied = PermissionSets.storage.any { PermissionHelper.isPermanentlyDenied(this, it) }

        Logger.debug(
            "PkCalviZoActivity::onExternalStoragePermissionRequestResult granted: $isAllGranted, " +
                "permanentlyDenied: $permanentlyDenied"
        )

        // If all are granted, the import is retried. If one is denied but may still be asked, the
        // rationale dialog can relaunch this same request. Otherwise the settings dialog opens app
        // settings through permissionLauncher. Declining either dialog ends the activity.
        when {
            isAllGranted -> retryImportAfterPermission()

            // not granted, but the user should be able to be asked again
            !permanentlyDenied -> PermissionHelper.showRationaleDialog(
                this,
                R.string.permission_message_reason_import_pass,
                { importLauncher.a(Unit, null) },
                { showPermissionRequiredAndFinish() }
            )

            // not granted and permanently denied
            else -> PermissionHelper.showSettingsDialog(
                this,
                R.string.permission_message_reason_import_pass,
                R.string.permission_name_storage,
                { permissionLauncher.launch(Unit) },
                { showPermissionRequiredAndFinish() }
            )
        }
    })

    /**
     * Runs when the user comes back from app settings. The returned value is ignored and the
     * grants are re-read for every storage permission.
     */
    private val permissionLauncher = registerForActivityResult(OpenAppSettingsContract()) {
        if (PermissionSets.storage.all { PermissionHelper.isGranted(this, it) }) {
            retryImportAfterPermission()
        } else {
            showPermissionRequiredAndFinish()
        }
    }

    // wires the dependencies from the app component
    override fun inject() {
        // The cast needs the concrete AppComponentImpl; any other implementation throws
        // ClassCastException here.
        val component = AppComponent.instance as AppComponentImpl
        lockService = wg.b_2.a(component.lockServiceProvider)
        val guard = (component.coreComponent as CoreComponentImpl).updateGuardProvider.get()
        com.google.gson.internal.f_2.o(guard)
        updateGuard = guard
        accountService = wg.b_2.a(component.accountServiceProvider)
        analytics = wg.b_2.a(component.analyticsProvider)
        passImporter = wg.b_2.a(component.passImporterProvider)
        pointsService = wg.b_2.a(component.pointsServiceProvider)
        alreLinService = wg.b_2.a(component.alreLinServiceProvider)
        passesNavigator = component.passesNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // Runs on the main thread. The try block also covers importPassFromUri, so an
        // IllegalStateException from either call sends the user to the init screen and closes this
        // one.
        launch(Dispatchers.Main) {
            updateGuard.awaitUpdateCheck()
            try {
                accountService.get().requireAccount()
                importPassFromUri(intent.data)
            } catch (e: IllegalStateException) {
                Logger.error("PkCalviZoActivity: Account not ready, forwarding to InitActivity.")
                startActivity(passesNavigator.getInitIntent(applicationContext))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onStop() {
        // Clears disposables, which holds the import subscription, before the superclass handles
        // the stop.
        disposables.d()
        super.onStop()
    }

    /**
     * Reached when a dialog is declined or settings return without every storage permission: it
     * tracks the denial, shows the message and closes.
     */
    fun showPermissionRequiredAndFinish() {
        analytics.get().track(PassImportPermissionDeniedEvent(13))
        r30.j_2.b0(this, R.string.pass_import_permission_required_message)
        finish()
    }

    fun retryImportAfterPermission() {
        Logger.info("PkCalviZoActivity: retrying pass import after permission granted")
        analytics.get().track(PassImportPermissionGrantedEvent(13))
        // Reads the uri from the current intent again, so the retry imports the same data the
        // activity was started with.
        importPassFromUri(intent.data)
    }

    /**
     * A null uri finishes at once. An IOException thrown by importPass itself also finishes.
     * Failures inside the import chain go to the onError handler set up in importPass.
     */
    fun importPassFromUri(uri: Uri?) {
        if (uri == null) {
            Logger.warn("PkCalviZoActivity: Pass import started without any data! Will finish.")
            finish()
        } else {
            try {
                importPass(uri)
                Logger.info("PkCalviZoActivity: Pass imported successfully into Cardbox")
            } catch (e: IOException) {
                Logger.exception(e, "PkCalviZoActivity: Pass imported failed with ${e.message}")
                finish()
            }
        }
    }

    @Throws(IOException::class)
    fun importPass(uri: Uri) {
        // Only file uris are checked for storage permission; other schemes go straight to the
        // import. With a permission missing, the request is launched and the method returns,
        // leaving the rest to the launcher callbacks.
        if (uri.scheme == "file") {
            // request permissions to read external storage
            if (!PermissionSets.storage.all { PermissionHelper.isGranted(this, it) }) {
                Logger.debug("PkCalviZoActivity: storage permission missing")
                analytics.get().track(PassImportPermissionRequestedEvent(13))
                importLauncher.a(Unit, null)
                return
            }
        }
        Logger.debug("PkCalviZoActivity: Storage permission granted.")
        val passImporter = passImporter.get()
        Logger.info("Going to import pass from: $uri")
        // Stages run in the order PassUriReader, PassFileParser, PassStorer, ImportResultMapper;
        // the Either they produce is matched in onSuccess below.
        val importSingle = q20.f_2(
            q20.h_2(
                q20.f_2(q20.n_2(c20.r_2.g(uri), PassUriReader(this)), PassFileParser),
                PassStorer(passImporter)
            ).k(z20.a_2.c),
            ImportResultMapper
        ).h(b20.b_2.a())
        val disposable = w20.a_2.c(
            importSingle,
            onError@{
                Logger.tree.e(it, "PkCalviZoActivity: Unexpected error during pass import: ${it.message}")
                val path = uri.toString()
                val pathContainsPkPass = path
                    .lowercase(Locale.getDefault())
                    .contains("pkpass")
                // getType may return null, and then only the path check counts.
                val contentType = contentResolver.getType(uri)
                val isPass = if (contentType != null) {
                    Logger.debug("PkCalviZoActivity: Mime-Type of pass is $contentType")
                    contentType.contains("pkpass")
                } else false

                // treat it as a pass if either the path or the mime type mentions pkpass
                if (pathContainsPkPass || isPass) {
                    Logger.exception(it, "PkCalviZoActivity: error and is a pass")
                    r30.j_2.b0(this, R.string.pass_import_error_message)
                } else {
                    Logger.exception(NotAPassException(uri), "PkCalviZoActivity: error but was not a pass")

                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    val resInfo = packageManager.queryIntentActivities(intent, 0)

                    val intents = mutableListOf<Intent>()
                    // Each activity that can view the uri becomes a targeted intent, except those
                    // in this app's own package, so the chooser never lists this app.
                    for (resolveInfo in resInfo) {
                        val packageName = resolveInfo.activityInfo.packageName
                        if (packageName != this@PkPassActivity.packageName) {
                            val targetIntent = Intent(Intent.ACTION_VIEW, uri)
                            targetIntent.setPackage(packageName)
                            intents.add(targetIntent)
                        }
                    }

                    // The first intent becomes the chooser's main target and the rest go in
                    // EXTRA_INITIAL_INTENTS. With no other handler nothing is started and only an
                    // error is logged.
                    if (intents.size > 0) {
                        val chooserIntent = Intent.createChooser(
                            intents.removeAt(0),
                            getString(R.string.open_file_with)
                        )
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray<Parcelable>())
                        startActivity(chooserIntent)
                    } else {
                        Logger.error("PkCalviZoActivity: There is no other application installed, able to handle $uri.")
                    }
                }

                // Finish the Activity
                finish()
            },
            onSuccess@{ either ->
                when (either) {
                    is Either.Left -> {
                        // Left carries an ImportedPass; both casts throw ClassCastException if the
                        // mapper yields another type.
                        val importResult = either.value as ImportedPass
                        analytics.get().track(PassImportedEvent(importResult.passData as PassData))

                        val source = PassSource.ADD_PASS
                        val path = importResult.resourcePath
                        // The detail screen gets the stored pass's path as a string and ADD_PASS
                        // as its source.
                        val i = Intent(this, PassDetailActivity::class.java).apply {
                            putExtra("pass_path", path.toPathString())
                            putExtra("pass_source", source)
                        }
                        val stackBuilder = f0_2(this)
                        val parentIntent = passesNavigator.getPassListIntent(this)
                        // The pass list intent goes into stackBuilder.a ahead of the detail intent
                        // added below.
                        stackBuilder.a.add(parentIntent)
                        var component = i.component
                        if (component == null) {
                            component = i.resolveActivity(stackBuilder.b.packageManager)
                        }
                        if (component != null) {
                            stackBuilder.e(component)
                        }
                        stackBuilder.a.add(i)
                        stackBuilder.h()
                    }

                    is Either.Right -> {
                        // Right carries a Card. Navigation happens later, inside the launched
                        // coroutine, and the early return skips the finish at the end. This way
                        // the activity closes only after the card screen has been started.
                        val points = pointsService.get()
                        val card = either.value as Card
                        // blockingGet holds a background thread until the points state, and then
                        // the coupon state, are available, so the card event has both values.
                        launch {
                            val pointsState = points
                                .getPointsState(card)
                                .r()
                                .blockingGet()

                            val couponState = alreLinService.get()
                                .getCardLinkedCoupons(card)
                                .r()
                                .blockingGet()

                            analytics.get().track(
                                CardAddedEvent(card, pointsState, couponState, null)
                            )

                            // startActivity and finish must run on the main thread, while the
                            // lookups above ran on Dispatchers.Default.
                            withContext(Dispatchers.Main) {
                                startActivity(passesNavigator.getCardDetailIntent(this@PkPassActivity, card))
                                finish()
                            }
                        }
                        return@onSuccess
                    }
                }
                // Only the Left branch reaches this finish.
                finish()
            }
        )
        // Registers the subscription in disposables so that onStop clears it.
        n9.b_2.L(disposables, disposable)
    }
}
