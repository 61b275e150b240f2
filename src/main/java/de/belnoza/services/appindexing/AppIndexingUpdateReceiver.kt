/*
 * Reacts to the Firebase App Indexing update broadcast by passing a one-time
 * AppIndexingUpdateWorker request, under a fixed work name, to the WorkManager instance. Any other
 * action is only logged as a warning.
 */
package de.belnoza.services.appindexing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import logging.Logger

class AppIndexingUpdateReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The safe call makes a null intent compare as null, so it falls into the warning branch
        // instead of throwing.
        if (intent?.action == "com.google.firebase.appindexing.UPDATE_INDEX") {
            Logger.verbose("AppIndexingUpdateReceiver: scheduling job to update the app index")
            WorkManager.getInstance(context).d(
                "app_index_update_work",
                OneTimeWorkRequest.Builder(AppIndexingUpdateWorker::class.java).build()
            )
        } else {
            Logger.warn("AppIndexingUpdateReceiver: got intent with incorrect action: ${intent?.action}")
        }
    }
}
