package app.hints

import logging.Logger
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import app.util.rx.combine
import app.util5.toResourcePath
import de.belnoza.syncclient.path.CollectionPath
import dto.json.ExtensionKeys
import app.model.Hint

internal class HintRepository(
    private val syncStore: SyncedDataStoreApi
) : HintSource {
    /**
     * The collection path is created on the first feed call.
     */
    private val collectionPath = lazy {
        CollectionPath("hints")
    }

    override fun feed(): x40.f_2<List<HintContent>> {
        // Logs the size of every emitted hint list before mapping it
        return h50.k_2(
            syncStore.loadCollection(collectionPath.value, ExtensionKeys.hint),
            b50.f_2<List<SyncedData<Hint>>> { Logger.debug("size: ->${it.size}") },
            d50.a_2.d,
            d50.a_2.c
        ).C { rawHints: List<SyncedData<Hint>> ->
            rawHints.map { syncHint ->
                val illustration = syncHint.data.content.illustration
                // A hint without illustration or animation falls back to Option.None below, so it
                // keeps its place in the list with no icon.
                val animation = illustration?.animation

                val composition = animation
                    ?.toResourcePath()
                    ?.let { syncStore.load(it, ExtensionKeys.lottieComposition) }
                    ?.let { h50.h0_2(it, HintIllustrationMapper) }
                    ?: x40.f_2.t(Option.None)

                // Each hint is paired with its own composition; combine then rebuilds one list
                // from the per-hint results.
                h50.h0_2(composition, HintImageMapper(syncHint))
            }.combine()
        }
    }
}
