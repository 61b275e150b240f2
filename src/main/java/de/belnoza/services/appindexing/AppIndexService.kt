/*
 * Turns loyalty cards and passes into Firebase App Indexing entries and reports their use as view
 * actions. updateAppIndex takes one snapshot of both sources, maps each item to an IndexableItem
 * with a localized title and an index URI, converts that to a Firebase digital document, and
 * replaces the whole index. trackUsage builds the same IndexableItem for one card or pass and ties
 * a start and an end user action to the lifetime of a subscription.
 */
package de.belnoza.services.appindexing

import android.content.Context
import android.net.Uri
import com.google.firebase.appindexing.Action as AppIndexAction
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.Indexables
import com.google.firebase.appindexing.builders.Actions
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.PassService
import de.belnoza.services.passbook.PassType
import de.belnoza.services.stimulus.UrlSchemeHelper
import de.belnoza.belnoza.R
import de.belnoza.syncclient.data.SyncedData
import logging.Logger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class AppIndexService(private val loyaltyCardService: LoyaltyCardService,
                      private val passService: PassService,
                      private val context: Context) {

    /**
     * fetches all entities to be indexed from the different sources and updates the
     * app index
     */
    fun updateAppIndex(): Completable {
        // firstOrError takes only the first list each source emits. If a source completes without
        // emitting, the Completable fails, and an error from either source fails the whole update.
        return Single
                .zip(loyaltyCardService.getAll().firstOrError(),
                        passService.getAllFeed().firstOrError(),
                        BiFunction { cards: List<LoyaltyCardPlus>,
                            passes: List<SyncedData<Pass>> ->
                            cards.map { asIndexableItem(it) } + passes.map { asIndexableItem(it) }
                        })
                .map { indexable -> indexable.map { asFirebaseIndexable(it) } }
                .map { newIndex ->
                    Logger.verbose("$LOG_TAG: replacing app index with ${newIndex.size} items")
                    // Clearing first drops entries for cards or passes that are no longer listed.
                    // The Tasks returned by these calls are not awaited, so completion here only
                    // means the requests were issued.
                    FirebaseAppIndex.getInstance().removeAll()
                    // An empty snapshot leaves the index cleared, and update is not called with no
                    // arguments.
                    if (newIndex.isNotEmpty()) {
                        FirebaseAppIndex.getInstance().update(*newIndex.toTypedArray())
                    }
                }
                .ignoreElement()
    }

    /**
     * Notifies Firebase that the given card is in use.
     *
     * @param card the card that was used
     */
    fun trackUsage(card: LoyaltyCardPlus): Completable = trackUsage(asIndexableItem(card))

    /**
     * Notifies Firebase that the given pass is in use.
     *
     * @param pass the pass that was used
     */
    fun trackUsage(pass: SyncedData<Pass>): Completable = trackUsage(asIndexableItem(pass))

    /**
     * never() keeps the Completable pending, so the action lasts from subscribe until the caller
     * disposes. Each subscription refreshes this item's index entry and starts a view action, and
     * disposal ends it. Without disposal, end is never sent.
     */
    private fun trackUsage(item: IndexableItem): Completable = Completable.never()
            .doOnSubscribe {
                Logger.debug("$LOG_TAG: usage of ${item.uri} started")
                FirebaseAppIndex.getInstance().update(asFirebaseIndexable(item))
                FirebaseUserActions.getInstance().start(asAction(item))
            }
            .doOnDispose {
                Logger.debug("$LOG_TAG: usage of ${item.uri} ended")
                FirebaseUserActions.getInstance().end(asAction(item))
            }

    /**
     * This is called separately for start and end, and both actions are built from the same title
     * and URI.
     */
    private fun asAction(item: IndexableItem): AppIndexAction = Actions.newView(item.title, item.uri.toString())

    private fun asFirebaseIndexable(item: IndexableItem): Indexable {
        val indexable = Indexables
                .digitalDocumentBuilder()
                .setName(item.title)
                .setUrl(item.uri.toString())
        // The image is optional, but both builders below pass null, so their documents carry no
        // image.
        if (item.image != null) {
            indexable.setImage(item.image.toString())
        }
        return indexable.build()
    }

    private fun asIndexableItem(card: LoyaltyCardPlus): IndexableItem = IndexableItem(
            title = context.getString(R.string.app_index_card_text, card.provider.name),
            uri = UrlSchemeHelper.createIndexUri(card),
            image = null)

    /**
     * The title formats the organization name and the localized pass type name into the pass title
     * resource.
     */
    private fun asIndexableItem(pass: SyncedData<Pass>): IndexableItem = IndexableItem(
            title = context.getString(R.string.app_index_pass_title,
                    pass.data.organizationName,
                    toName(pass.data.passType)),
            uri = UrlSchemeHelper.createIndexUri(pass),
            image = null)

    private fun toName(type: PassType): String = context.getString(type.nameStringRes)

    private data class IndexableItem(val title: String,
                                     val uri: Uri,
                                     val image: Uri?)

    companion object {
        private const val LOG_TAG = "AppIndexService"
    }

}
