package de.belnoza.asnyc;

import java.util.ArrayList;
import java.util.List;

public class AsnycEach<T1, T2> {

    List<AsnycFunc<T1, T2>> funcs;
    int funcsCount;

    List<T2> results;
    int returnCount = 0;
    Throwable error;

    private boolean hasRun;

    public AsnycEach(List<AsnycFunc<T1, T2>> funcs) {
        if (funcs == null) throw new IllegalArgumentException();
        this.funcs = funcs;
        this.funcsCount = funcs.size();

        // The list is filled with one null per func, so results can be set by index in any
        // completion order.
        results = new ArrayList<T2>();

        for (int i = 0;i < funcsCount;i++) {
            results.add(null);
        }
    }

    /**
     * may only be run once
     * @param in common parameter for all inner methods
     * @param callback callback will be called when every inner function has either errored or returned
     */
    public void run(T1 in, final Callback<List<T2>> callback) {
        // A second call throws, even after the first run has finished.
        if (hasRun) throw new RuntimeException("may only be run once");
        hasRun = true;

        // With no funcs, the callback fires at once with an empty list and no error.
        if (funcs.size() == 0) {
            callback.done(null, results);
        } else {
            for (int i = 0; i < funcsCount; i++) {
                final int index = i;
                final AsnycFunc<T1,T2> func = funcs.get(i);
                func.apply(in, new Callback<T2>() {
                    public void done(Throwable t, T2 r) {
                        returnCount++;
                        if (error == null) error = t;

                        // The slot used is the position of this call in funcs.
                        results.set(index, r);

                        // This fires once the count reaches funcsCount, which was taken at
                        // construction. It passes on the first Throwable reported by any call.
                        if (returnCount == funcsCount) {
                            callback.done(error, results);
                        }
                    }
                });
            }
        }
    }

}
