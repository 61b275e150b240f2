/*
 * Logs each Throwable it receives at error level with a fixed message and does not rethrow it.
 */
package app.card.pictures

internal object PictureViewedErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        app.logging.Logger2.e(t, "DisplayCardPicActivity: reporting card pictures screen disaplayed event failed")
    }
}
