/*
 * Receives fence broadcasts, checks through the update guard and account service that the app is
 * ready, and then handles the intent on a coroutine. handleFenceIntent reads the fence_id and
 * card_assistant_action extras and, by action, asks SelveVioService to open a card, mark the fence
 * as cleared, open a pass or disable the fence. ClearedFenceIntents builds a PendingIntent aimed
 * back at this receiver with the "cleared" action, so a broadcast sent from it ends in the cleared
 * branch.
 */
package de.belnoza.services.card_assistant

import account.AccountService

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import selvevio.SelveVioService

import dagger.Lazy
import dagger.internal.DoubleCheck

import de.belnoza.syncclient.path.ResourcePath

import di.AppComponent
import di.AppComponentImpl

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import location.LocationSource

import logging.Logger

import resources.ResourcePaths

import update.AppUpdater

///  This receiver handles fence intents and also builds the intent
/// that reports a cleared fence.
class SelveVioBroadcastReceiver : BroadcastReceiver() {

    /**
     * These lateinit fields are filled at the start of each onReceive from the app component, so
     * reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var updateGuard: Lazy<AppUpdater>

    lateinit var accountService: Lazy<AccountService>

    lateinit var selveVioService: Lazy<SelveVioService>

    override fun onReceive(context: Context, intent: Intent) {
        // The cast throws ClassCastException if the component instance is any other AppComponent
        // type.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy creates each dependency on its first get() and caches it, so a service
        // is built only if a step needs it.
        updateGuard = DoubleCheck.lazy(component.updateGuardProvider)
        accountService = DoubleCheck.lazy(component.accountServiceProvider)
        selveVioService = DoubleCheck.lazy(component.selveVioServiceProvider)
        Logger.debug("SelveVioBroadcastReceiver: got intent: $intent")
        // Only IllegalStateException is caught here; any other exception from these checks
        // propagates out of onReceive.
        try {
            updateGuard.get().check()
            accountService.get().ensureInitialized()
        } catch (ex: IllegalStateException) {
            Logger.error(ex, "SelveVioBroadcastReceiver: app not initialized, discarding intent")
            return
        }

        // launch returns at once, so onReceive ends before the intent is handled and the work is
        // not tied to the receiver call.
        GlobalScope.launch {
            handleFenceIntent(intent)
        }
    }

    ///  Passes the fence intent to the card assistant service, depending on its action.
    private suspend fun handleFenceIntent(intent: Intent) {
        Logger.debug("SelveVioBroadcastReceiver: processing intent")
        // Both extras are needed for every action; if either is missing, an error is logged and
        // the intent is dropped.
        val fenceId = intent.getStringExtra("fence_id")
        val action = intent.getStringExtra("card_assistant_action")

        if (fenceId == null || action == null) {
            Logger.error(
                IllegalArgumentException("intent arguments are missing"),
                "SelveVioBroadcastReceiver: unexpected intent $intent"
            )
            return
        }
        Logger.debug("SelveVioBroadcastReceiver: fence data $fenceId - $action")
        when(action) {
            "open" -> {
                // A missing card_identity returns with no log. The cast throws if the parser
                // returns anything other than a ResourcePath.
                val cardIdentity = intent.getStringExtra("card_identity") ?: return
                val id = ResourcePaths.parser.parse(cardIdentity) as ResourcePath
                val locSourceString = intent.getStringExtra("location_source") ?: return
                // Only "user" and "backend" are accepted; any other value, such as "gps", maps to
                // null and the intent is dropped with no log.
                val locSource = when (locSourceString) {
                    "user" -> LocationSource.USER
                    "backend" -> LocationSource.BACKEND
                    else -> null
                } ?: return
                // A missing cool_down_millis extra is read as 0.
                val coolDownMillis = intent.getLongExtra("cool_down_millis", 0)
                selveVioService.get().openCard(id, fenceId, locSource, coolDownMillis)
            }
            "cleared" -> {
                val coolDownMillis = intent.getLongExtra("cool_down_millis", 0)
                selveVioService.get().fenceCleared(fenceId, coolDownMillis)
            }
            "open_pass" -> {
                val passIdentity = intent.getStringExtra("pass_identity") ?: return
                val id = ResourcePaths.parser.parse(passIdentity) as ResourcePath
                val coolDownMillis = intent.getLongExtra("cool_down_millis", 0)
                selveVioService.get().openPass(id, fenceId, coolDownMillis)
            }
            "not_here" -> {
                Logger.debug("SelveVioBroadcastReceiver: calling disableFence in card assistant service")
                // not_here needs only the fence id and no cool-down.
                selveVioService.get().disableFence(fenceId)
            }
            else -> Logger.error(IllegalArgumentException("unexpected intent"), "SelveVioBroadcastReceiver: unexpected intent $intent")
        }
        Logger.debug("SelveVioBroadcastReceiver: processing intent finished")
    }

    companion object {
        const val defaultCode = 0
    }

    ///  Builds the broadcast intent that reports a cleared fence.
    class ClearedFenceIntents {
        companion object {
            ///  generate intent for fence cleared event
            /// id - offset for the request code of the intent
            /// coolDown - sent along as cool_down_millis
            /// context - app context
            /// fenceId - id of the cleared fence
            fun cleared(id: Int, coolDown: Long, context: Context, fenceId: String): PendingIntent {
                // The explicit component makes the broadcast go to this receiver class only.
                val clearedIntent = Intent(context, SelveVioBroadcastReceiver::class.java)
                clearedIntent.action = "de.belnoza.belnoza.card_assistant"
                clearedIntent.putExtra("card_assistant_action", "cleared")
                clearedIntent.putExtra("fence_id", fenceId)
                clearedIntent.putExtra("cool_down_millis", coolDown)

                // The request code is offset by 3, so id 5 gives 8. PendingIntent matching ignores
                // extras, so a second call with the same id cancels the first intent and replaces
                // its fence_id and cool-down. FLAG_IMMUTABLE keeps holders from changing the
                // extras.
                return PendingIntent.getBroadcast(
                    context,
                    id + 3,
                    clearedIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
    }
}
