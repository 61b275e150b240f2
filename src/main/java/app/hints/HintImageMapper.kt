/*
 * An Rx map step that builds a SyncHint for its own hint from an optional composition; when the
 * Option is empty or holds no bytes, the icon is null.
 */
package app.hints

import app.sync6.SyncedData
import app.util.monad.Option
import dto.json.RawLottieComposition
import app.model.Hint

internal class HintImageMapper(
    private val source: SyncedData<Hint>
) : io.reactivex.rxjava3.functions.Function<Option<RawLottieComposition>, HintContent.SyncHint> {
    override fun apply(illustration: Option<RawLottieComposition>) = illustration.getOrNull()
        ?.bytes
        ?.let { IconResource.LottieAnimation(it) }
        .let { HintContent.SyncHint(source, it) }
}
