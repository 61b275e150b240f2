/*
 * Completion callback whose two convenience overloads forward to the abstract two-argument done,
 * with null for each missing value.
 */
package de.belnoza.services;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class Callback {

	public void done(final RuntimeException e) {
		done(e, null);
	}
	
	public void done() {
		done(null);
	}

    public abstract void done(@Nullable final Throwable e, @Nullable final Bundle extra);

}
