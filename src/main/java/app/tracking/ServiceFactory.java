/*
 * Acts as a provider whose kind decides what get builds: kind 0 makes a CardListViewModel from a
 * provided Context, any other kind a NetworkManagerImpl from a provided ConnectivityManager.
 * serialize reads the same provider field as an encoder set instead, so which methods work depends
 * on what was passed in as provider.
 */
package app.tracking;

import android.content.Context;
import android.net.ConnectivityManager;

import app.network.NetworkManagerImpl;

import java.io.IOException;
import java.io.StringWriter;

public final class ServiceFactory implements h9.b_2 {
    public final int kind;
    public final Object provider;

    public ServiceFactory(int kind, Object provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override // h9.b_2
    public Object get() {
        switch (this.kind) {
            case 0:
                return new CardListViewModel((Context) ((bl.a_2) this.provider).get());
            default:
                return new NetworkManagerImpl((ConnectivityManager) ((bl.a_2) this.provider).get());
        }
    }

    /**
     * Requires provider to be a k7.d_2. Each call builds a fresh encoder context over a new
     * StringWriter from the four encoder fields, writes value, calls j and flushes before the text
     * is read.
     */
    public String serialize(Object value) {
        StringWriter stringWriter = new StringWriter();
        try {
            k7.d_2 encoders = (k7.d_2) this.provider;
            k7.e_2 encoderContext = new k7.e_2(stringWriter, encoders.a, encoders.b, encoders.c, encoders.d);
            encoderContext.h(value);
            encoderContext.j();
            encoderContext.b.flush();
        } catch (IOException e) {
            // on failure the output written so far is returned
        }
        return stringWriter.toString();
    }
}
