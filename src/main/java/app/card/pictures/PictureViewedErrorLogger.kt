package app.card.pictures

/**
 * Logs the throwable with a fixed message and never rethrows it.
 */
internal object PictureViewedErrorLogger : b50.f_2<Throwable> {
    override fun accept(t: Throwable) {
        app.logging.Logger2.e(t, "DisplayCardPicActivity: reporting card pictures screen disaplayed event failed")
    }
}
