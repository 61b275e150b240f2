package de.belnoza.services;

import android.os.Bundle;

/**
 * Interface representing a generic callback for service results.
 */
public interface Stallback {

    /**
     * Callback for done.
     * <p/>
     *
     * @param e     THe occured exception (may be null).
     * @param extra The result object bundle (may be null).
     */
    void done(Throwable e, Bundle extra);
}
