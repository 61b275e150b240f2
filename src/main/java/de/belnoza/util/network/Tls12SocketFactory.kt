/*
 * Wraps an SSLSocketFactory so that each socket it creates allows TLSv1.2 only. Every createSocket
 * overload delegates and then passes the socket through enableTls12, while cipher suite queries go
 * straight to the delegate. By default the delegate comes from a TLSv1.2 SSLContext built with the
 * platform's default key managers, trust managers and random source.
 */
package de.belnoza.util.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory of the platform's TLS context that turns TLSv1.2 on for every socket it makes,
 * as SDK 16 to 21 support it but leave it disabled.
 */
class Tls12SocketFactory(
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLSv1.2").apply { init(null, null, null) }.socketFactory
) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    // Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
    // socket also closes s.
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls12(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        enableTls12(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableTls12(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls12(socket: Socket): Socket {
        // A socket that is not an SSLSocket comes back unchanged.
        if (socket is SSLSocket) {
            // Replaces the whole enabled list, so every other protocol version is switched off,
            // and a server that accepts none but another version fails the handshake.
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }
}
