package de.belnoza.common.util;

/**
 * Five single-letter methods take a message string; two further methods take a Throwable.
 */
public interface Logger {

    void v(String msg);

    void d(String msg);

    void i(String msg);

    void w(String msg);

    void e(String msg);

    void reportException(Throwable e);

    void stacktraceError(Throwable e);

}
