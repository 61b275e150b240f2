/*
 * Static factory that wraps varargs or a list of AsyncFuncs in an AsyncEach runner.
 */
package de.belnoza.asnyc;

import java.util.Arrays;
import java.util.List;

public abstract class Async {

	public static <T1, T2> AsyncEach<T1, T2> each(AsyncFunc<T1, T2>... funcs) {
		return each(Arrays.asList(funcs));
	}

	public static <T1, T2> AsyncEach<T1, T2> each(List<AsyncFunc<T1, T2>> funcs) {
		return new AsyncEach<>(funcs);
	}
}
