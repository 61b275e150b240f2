/*
 * Client that also acts as a service connection, answering most queries with empty or neutral
 * values. Scopes come back as an empty set and features as a zero-length array. k returns null, g
 * and l return false, and h returns zero. c and i accept their arguments and do nothing.
 */
package api.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public final class NoOpClient implements wb.a_2.e_2, ServiceConnection {
    @Override
    public final Set<Scope> b() {
        // An empty set tells callers this client requires no scopes.
        return Collections.emptySet();
    }

    @Override
    public final void c(com.google.android.gms.common.internal.b_2 accessor, Set<Scope> set) {
    }

    @Override
    public final void d(String str) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String e() {
        zb.h_2.i(null);
        throw null;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final int h() {
        return 0;
    }

    @Override
    public final void i(SettingChangeRef ref) {
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Feature[] j() {
        // A new zero-length array is returned rather than null, so callers can iterate the result
        // without a null check.
        return new Feature[0];
    }

    @Override
    public final String k() {
        return null;
    }

    @Override
    public final boolean l() {
        return false;
    }

    @Override
    public final void m(zb.a_2.c_2 callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final void disconnect() {
        throw null;
    }
}
