/*
 * Treats a throwable as a network failure when it is a socket, socket-timeout, SSL or unknown-host
 * exception, including subclasses.
 */
package de.belnoza.util.logging

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

fun Throwable.isNetworkError(): Boolean
        = (this is SocketException || this is SocketTimeoutException
        || this is SSLException || this is UnknownHostException)
