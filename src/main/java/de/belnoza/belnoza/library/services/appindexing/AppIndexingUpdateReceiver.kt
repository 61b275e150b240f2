/*
 * Reacts to the app index update broadcast by passing AppIndexingUpdateWorker to b0_2 under the
 * fixed name app_index_update_work, and turns away any other action early.
 */
package de.belnoza.belnoza.library.services.appindexing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import n5.m_2

import o5.b0_2

class AppIndexingUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent also fails this check, because the safe call yields a null action.
        if (intent?.action != "com.google.firebase.appindexing.UPDATE_INDEX") {
            g60.a_2.c("AppIndexingUpdateReceiver: got intent with incorrect action: ${intent?.action}")
            return
        }

        g60.a_2.g("AppIndexingUpdateReceiver: scheduling job to update the app index")
        b0_2.f(context).d("app_index_update_work", m_2.a_2(AppIndexingUpdateWorker::class.java).a())
    }
}
