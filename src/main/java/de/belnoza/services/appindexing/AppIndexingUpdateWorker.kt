/*
 * Rebuilds the app index in the background through the injected AppIndexService. The stores and
 * cards sources are combined into one pass that adds entries and then updates the card counter and
 * the store counter. Each step gets the previous step's result, and the chain's value is dropped
 * at the end.
 */
package de.belnoza.services.appindexing

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import appindex.AppIndexService

import io.reactivex.rxjava3.core.Single

import logging.Logger

class AppIndexingUpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val appIndexService: AppIndexService
): RxWorker(context, params) {
    override fun createWork(): Single<Result> {
        Logger.info("AppIndexingUpdateWorker: updating app index")

        // zip waits for one value from each source; if either fails, the whole Single fails and
        // RxWorker reports the work as failed instead of success.
        return Single.zip(
            appIndexService.stores.getAll().r(),
            appIndexService.cards.observeAll().r()
            ) {
            stores, cards -> appIndexService.tryAddingToAppIndex(stores, cards) }
            .map { appIndexService.tryUpdatingCardCounterInAppIndex(it) }
            .map { appIndexService.tryUpdatingStoreCounterInAppIndex(it) }
            .ignoreElement()
            .toSingleDefault(Result.success())
    }

    /**
     * Lets a worker factory supply the AppIndexService that WorkManager itself cannot pass to the
     * constructor.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): AppIndexingUpdateWorker
    }
}
