/*
 * Yields a logo bitmap for a presenter state. It reuses the state's logo when one is present and
 * emits it at once. Otherwise it loads a logo for the state's provider through the presenter's
 * logo service, subscribed on the IO scheduler.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class LogoLoader(private val presenter: EditCardPresenter) : Function<EditCardPresenter.State, Observable<Bitmap>> {

    override fun apply(newState: EditCardPresenter.State): Observable<Bitmap> {
        val existingLogo = newState.logo
        return if (existingLogo == null) {
            presenter
                .logoService
                .loadLogo(newState.provider)
                .subscribeOn(Schedulers.io())
        } else {
            Observable.just(existingLogo)
        }
    }

}
