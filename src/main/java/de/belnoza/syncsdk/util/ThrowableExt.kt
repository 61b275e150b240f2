/*
 * Reports whether the throwable itself is one of four socket, timeout, TLS or DNS exception types;
 * its causes are not checked.
 */
package de.belnoza.syncsdk.util

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

fun Throwable.isCausedByNetworking(): Boolean {
    return this is SocketException
            || this is SocketTimeoutException
            || this is SSLException
            || this is UnknownHostException
}
