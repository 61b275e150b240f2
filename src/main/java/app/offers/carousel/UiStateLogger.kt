package app.offers.carousel

/**
 * Logs only that a new state arrived, not its contents.
 */
internal val UiStateLogger = b50.f_2<SelroNiaCarouselUiState> {
    v80.a_2.g("SelroNiaCarouselViewModel: new ui state")
}
