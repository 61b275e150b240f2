/*
 * Identity function used with switchMap to flatten nested observables.
 */
package priderel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object UnwrapObservable : Function<Observable<*>, Observable<*>> {

    override fun apply(t: Observable<*>): Observable<*> = t
}
