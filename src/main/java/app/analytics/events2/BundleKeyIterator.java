/*
 * Iterates the keys of holder.a as Strings. The key iterator is taken once in the constructor, and
 * remove is refused with UnsupportedOperationException.
 */
package app.analytics.events2;

import com.google.android.gms.measurement.internal.zzbc;

import java.util.Iterator;

public final class BundleKeyIterator implements Iterator
{
    public final Iterator<String> keys;

    public BundleKeyIterator(zzbc holder)
    {
        keys = holder.a.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public final Object next() {
        return (String) keys.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
