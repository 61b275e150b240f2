/*
 * An Rx map step that turns a synced, possibly null Lottie composition into an Option of its data
 * alone.
 */
package app.hints

import app.sync6.SyncedData
import app.util.monad.Option
import dto.json.RawLottieComposition

internal object HintIllustrationMapper : io.reactivex.rxjava3.functions.Function<SyncedData<RawLottieComposition?>, Option<RawLottieComposition>> {
    override fun apply(composition: SyncedData<RawLottieComposition?>) = Option.of(composition.data)
}
