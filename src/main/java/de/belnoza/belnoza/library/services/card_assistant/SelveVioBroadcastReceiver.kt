/*
 * Handles broadcasts about card assistant fences. Each intent carries a fence id and an action
 * extra, and once the app is confirmed ready the action is dispatched to SelveVioRepository.
 * onReceive resolves the dependencies from the app component and waits on the update guard and the
 * account check. It then runs processIntent with runBlocking, so the work ends before onReceive
 * returns. PendingIntentFactory builds the "cleared" broadcast that this same receiver later
 * decodes.
 */
package de.belnoza.belnoza.library.services.card_assistant

import account.AccountService
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.selvevio.SelveVioRepository
import carddetail.CardDetailOptions
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.syncclient.path.ResourcePath
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import kotlinx.coroutines.runBlocking
import logging.Logger
import paths.SyncPath
import app.migration2.UpdateGuard

class SelveVioBroadcastReceiver : BroadcastReceiver() {

    object PendingIntentFactory {
        /**
         * Builds a broadcast back to this receiver with the "cleared" action and the given
         * cooldown. The request code is offset by 3, so requestCode 5 registers as 8.
         * FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before the new one is
         * created, and FLAG_IMMUTABLE keeps the extras from being altered by whoever holds it.
         */
        fun createClearedIntent(
            context: Context,
            requestCode: Int,
            fenceId: String,
            cooldownMillis: Long
        ): PendingIntent {
            val clearedIntent = Intent(context, SelveVioBroadcastReceiver::class.java).apply {
                action = "de.belnoza.belnoza.card_assistant"
                putExtra("card_assistant_action", "cleared")
                putExtra("fence_id", fenceId)
                putExtra("cool_down_millis", cooldownMillis)
            }

            return PendingIntent.getBroadcast(
                context,
                requestCode + 3,
                clearedIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    lateinit var updateGuard: Lazy<UpdateGuard>

    lateinit var accountService: Lazy<AccountService>

    lateinit var selveVioService: Lazy<SelveVioRepository>

    override fun onReceive(context: Context, intent: Intent) {
        // The cast requires AppComponent.instance to be an AppComponentImpl. The Lazy fields are
        // rebuilt on every broadcast, and DoubleCheck makes each one resolve its provider at most
        // once.
        val component = AppComponent.instance as AppComponentImpl
        updateGuard = DoubleCheck.lazy(component.updateGuardProvider)
        accountService = DoubleCheck.lazy(component.accountServiceProvider)
        selveVioService = DoubleCheck.lazy(component.selveVioRepositoryProvider)
        Logger.i("SelveVioBroadcastReceiver: got intent: $intent")
        // Both calls block the receiver thread. Only IllegalStateException is treated as an
        // uninitialized app and drops the intent; other exceptions propagate.
        try {
            updateGuard.get().blockingAwait()
            accountService.get().ensureAccountAvailable()
        } catch (ise: IllegalStateException) {
            Logger.e(ise, "SelveVioBroadcastReceiver: app not initialized, discarding intent")
            return
        }
        runBlocking {
            processIntent(intent)
        }
    }

    private suspend fun processIntent(intent: Intent) {
        Logger.i("SelveVioBroadcastReceiver: processing intent")
        val significantMovementId = intent.getStringExtra("fence_id")
        val contentIntent = intent.getStringExtra("card_assistant_action")
        if (significantMovementId == null || contentIntent == null) {
            Logger.e(
                IllegalArgumentException("intent arguments are missing"),
                "SelveVioBroadcastReceiver: unexpected intent $intent"
            )
            return
        }

        Logger.i("SelveVioBroadcastReceiver: fence data $significantMovementId - $contentIntent")
        when (contentIntent) {
            "open" -> {
                // In this branch, each missing or unrecognised extra returns silently and skips
                // the final log. card_identity must parse to a ResourcePath or the cast throws,
                // and a missing cool_down_millis defaults to 0.
                val cardIdentity = intent.getStringExtra("card_identity") ?: return
                val cardPath = SyncPath.parse(cardIdentity) as ResourcePath
                val locationSource = when (intent.getStringExtra("location_source")) {
                    "backend" -> CardDetailOptions.BACKEND
                    "user" -> CardDetailOptions.USER
                    else -> null
                } ?: return
                val cooldownMillis = intent.getLongExtra("cool_down_millis", 0L)
                selveVioService.get().scheduleFence(cardPath, significantMovementId, locationSource, cooldownMillis)
            }
            "open_pass" -> {
                val passIdentity = intent.getStringExtra("pass_identity") ?: return
                val passPath = SyncPath.parse(passIdentity) as ResourcePath
                val cooldownMillis = intent.getLongExtra("cool_down_millis", 0L)
                selveVioService.get().scheduleFenceDelay(passPath, significantMovementId, cooldownMillis)
            }
            "cleared" -> {
                // This reads the same extras that PendingIntentFactory writes, so the cooldown
                // from that intent reaches setCoolDown unchanged.
                val service = selveVioService.get()
                val cooldownMillis = intent.getLongExtra("cool_down_millis", 0L)
                service.setCoolDown(significantMovementId, cooldownMillis)
            }
            "not_here" -> {
                Logger.i("SelveVioBroadcastReceiver: calling disableFence in card assistant service")
                selveVioService.get().removeFence(significantMovementId)
            }
            else -> Logger.e(
                IllegalArgumentException("unexpected intent"),
                "SelveVioBroadcastReceiver: unexpected intent $intent"
            )
        }

        Logger.i("SelveVioBroadcastReceiver: processing intent finished")
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
