package de.belnoza.asnyc;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes each function passing it the same value.
 * <p>
 * Waits until all functions have called their 'callback' before calling the
 * done callback. A list of all results will be given to the done callback.
 */
public class AsyncEach<T1, T2> {

	private boolean hasRun;
	private List<AsyncFunc<T1, T2>> funcs;
	/**
	 * Captured at construction; results has exactly this many slots.
	 */
	int funcsCount;
	private int returnCount = 0;
	private Throwable error;
	private List<T2> results;

	public AsyncEach(List<AsyncFunc<T1, T2>> funcs) {
		if (funcs == null)
			throw new IllegalArgumentException();
		this.funcs = funcs;
		this.funcsCount = funcs.size();
		this.results = new ArrayList<>();
		for (int i = 0; i < funcsCount; i++) {
			// Pre-sized so set by index works in whatever order the callbacks return.
			results.add(null); // pre-fill with null
		}
	}

	/**
	 * Starts the execution.
	 * 
	 * @param arg
	 *            the given value, if any
	 * @param done
	 *            the callback gets called when all functions are done, with
	 *            the first error reported by any function
	 */
	public void run(final T1 arg, final Callback<List<T2>> done) {

		// One-shot: a second call throws, even after completion.
		if (hasRun)
			throw new RuntimeException("may only be run once");
		hasRun = true;

		// With an empty list, done fires at once with a null error and an empty list.
		if (funcs.size() == 0) {
			done.done(null, results);
			return;
		} else {
			// execute each function
			for (int i = 0; i < funcsCount; i++) {
				final int index = i;
				final AsyncFunc<T1, T2> func = funcs.get(i);
				func.apply(arg, new Callback<T2>() {

					@Override
					public void done(Throwable err, T2 arg) {

						// save the result and check if this finishes the run
						returnCount++;
						if (error == null) error = err;
						// Results keep the order of funcs, not the order of completion.
						results.set(index, arg);
						// done fires when the last callback brings the count to funcsCount.
						if (returnCount == funcsCount) {
							done.done(error, results);
						}

					}

				});
			}
		}
	}

}
