/*
 * Writes a fixed verbose log line each time it receives a ui state; the state itself is not
 * logged.
 */
package app.offers.carousel

internal val UiStateLogger = b50.f_2<SelroNiaCarouselUiState> {
    app.logging.Logger2.v("SelroNiaCarouselViewModel: new ui state")
}
