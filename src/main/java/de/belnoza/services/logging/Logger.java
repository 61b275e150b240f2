/*
 * Declares a logging contract: five methods that each take a message string, and two that take a
 * Throwable.
 */
package de.belnoza.services.logging;

public interface Logger {

	void v(String message);

	void d(String message);

	void i(String message);

	void w(String message);

	void e(String message);

	void stacktraceError(Throwable throwableToBeLogged);

	void reportException(Throwable throwableToBeThrown);

}
