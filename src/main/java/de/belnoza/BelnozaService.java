/*
 * Builds a feed that merges one fresh Object with whatever is pushed into the tickler subject, and
 * keeps only the first item through take(1).
 */
package de.belnoza;

import unnamed.Func1;
import unnamed.Observable;
import unnamed.Observer;
import unnamed.PublishSubject;
import unnamed.Subject;

public class BelnozaService {

    Observable<Object> feed;

    Subject<Object> tickler;


    public Observer<Object> tickler() {
        return tickler;
    }

    public BelnozaService() {
        tickler = PublishSubject.create();
        feed = Observable.merge(
                Observable.just(new Object()),
                tickler.map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        return o;
                    }
                })).take(1);

        // Routes items from Observable.hot() into the tickler, the same Observer that tickler()
        // hands out.
        Observable.hot().subscribe(tickler());
    }

}
