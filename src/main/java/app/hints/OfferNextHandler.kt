/*
 * Forwards each AppRating it is invoked with into the wrapped BehaviorProcessor.
 */
package app.hints

internal class OfferNextHandler(
    private val receiver: io.reactivex.rxjava3.processors.BehaviorProcessor<AppRating>
) : (AppRating) -> Unit {
    override fun invoke(item: AppRating) {
        receiver.onNext(item)
    }
}
