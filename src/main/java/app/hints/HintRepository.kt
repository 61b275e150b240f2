/*
 * Streams the synced "hints" collection as a list of hint contents, each joined with its Lottie
 * illustration, which is loaded separately from the store. Each time the collection emits,
 * switchMap drops the flows built for the previous list.
 */
package app.hints

import logging.Logger
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import app.util5.toResourcePath
import de.belnoza.syncclient.path.CollectionPath
import app.schema.SyncSchemas
import dto.json.LottieConverter
import io.reactivex.rxjava3.core.Flowable
import app.model.Hint

internal class HintRepository(
    private val syncStore: SyncedDataStoreApi
) : HintSource {
    private val collectionPath = lazy {
        CollectionPath("hints")
    }

    override fun feed(): Flowable<List<HintContent>> {
        // Logs the size of every emitted hint list before mapping it
        return syncStore.loadCollection(collectionPath.value, SyncSchemas.hint)
            .doOnNext { Logger.debug("size: ->${it.size}") }
            .switchMap { rawHints: List<SyncedData<Hint>> ->
            rawHints.map { syncHint ->
                val illustration = syncHint.data.content?.illustration
                val animation = illustration?.animation

                // Hints without an animation get one empty Option, so they still emit and do not
                // hold back the combined list.
                val composition = animation
                    ?.toResourcePath()
                    ?.let { syncStore.load(it, LottieConverter) }
                    ?.map(HintIllustrationMapper)
                    ?: Flowable.just(Option.None)

                // combineLatest waits until every hint's flow has emitted once, then re-emits the
                // whole list, in collection order, whenever any illustration updates.
                composition.map(HintImageMapper(syncHint))
            }.let { hintFeeds ->
                // An empty collection still emits an empty list.
                if (hintFeeds.isEmpty()) Flowable.just(emptyList<HintContent>())
                else Flowable.combineLatest(hintFeeds) { contents -> contents.map { it as HintContent } }
            }
        }
    }
}
