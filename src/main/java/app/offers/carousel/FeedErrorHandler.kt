/*
 * Logs a failure of the carousel state feed twice, under the ui state class name and a fixed
 * message, then returns h50.i0_2.b.
 */
package app.offers.carousel

internal class FeedErrorHandler :
    b50.n_2<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        app.logging.Logger2.e(t, SelroNiaCarouselUiState::class.java.simpleName + " feed failed")
        app.logging.Logger2.e(t, "SelroNiaCarouselViewModel: fetching offer story state feed error")
        return h50.i0_2.b
    }
}
