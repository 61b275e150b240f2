/*
 * Groups several separate helpers in one class: a hex-digit test, reflection that unwraps an
 * annotated object to a primitive field, a transcoder that copies a z8.c_2 resource's data buffer
 * into a byte array, a set of Long operations (sign, int-range test, narrowing, conversions to ji
 * types), and two class-loader methods that delegate to other code. Each Long method casts its
 * argument to Long, so another type throws ClassCastException and null throws
 * NullPointerException.
 */
package app.transcode;

import com.bumptech.glide.manager.g_2;
import com.google.android.gms.internal.contextmanager.j0_2;
import com.google.android.gms.internal.contextmanager.r1_2;

import assetpack.t0_2;

import app.gs1.i_2;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

import ji.f_2;

import kd.o_2;

import m8.h_2;

import o8.v_2;

public final class LongTypeAdapter implements Transcoder<z8.c_2, byte[]>, o_2, i_2 {
    /**
     * The upper bounds are exclusive: c < 'g' admits up to 'f', and c < ':' admits up to '9'
     * because ':' follows '9' in ASCII; for example 'F' and '7' pass, while 'g' and '/' fail.
     */
    public static boolean isHexDigit(char c) {
        return ('a' <= c && c < 'g') || ('A' <= c && c < 'G') || ('0' <= c && c < ':');
    }

    /**
     * Returns the object unchanged unless its class carries an m60.a_2 annotation. Otherwise it
     * returns the boxed value of the first primitive field in the array getDeclaredFields returns,
     * or throws NoSuchElementException if there is none. Null input returns null; reflection
     * failures are rethrown unchanged through sneakyThrow.
     */
    public static final Object unwrapPrimitiveField(Object obj) {
        try {
            Object marker;
            if (obj != null) {
                Annotation[] annotations = obj.getClass().getAnnotations();
                int length = annotations.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        marker = null;
                        break;
                    }
                    Annotation annotation = annotations[i];
                    if (annotation instanceof m60.a_2) {
                        marker = annotation;
                        break;
                    }
                    i++;
                }
                if (marker != null) {
                    Field[] declaredFields = obj.getClass().getDeclaredFields();
                    int fieldCount = declaredFields.length;
                    int j = 0;
                    while (true) {
                        if (j >= fieldCount) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        Field field = declaredFields[j];
                        if (field.getType().isPrimitive()) {
                            String name = field.getName();
                            Field declaredField = obj.getClass().getDeclaredField(name);
                            // Made accessible so that private fields can be read too.
                            declaredField.setAccessible(true);
                            return declaredField.get(obj);
                        }
                        j++;
                    }
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.transcode.Transcoder
    public final v_2<byte[]> transcode(v_2<z8.c_2> resource, h_2 options) {
        // The buffer is a read-only view, and a read-only buffer yields a null safeArray, which
        // leads to the copying branch below.
        ByteBuffer buffer = ((z8.c_2) resource.get()).a.a.a.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = h9.a_2.a;
        h9.a_2.b_2 safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            safeArray = new h9.a_2.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            safeArray = null;
        }
        byte[] bytes;
        if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
            bytes = buffer.array();
        } else {
            // The copy is read from a fresh view with its position set to 0, so bytes 0 to limit-1
            // are taken whatever the shared buffer's position is; a limit of 10 gives a 10-byte
            // array.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new w8.b_2(bytes);
    }

    @Override // ii.i_2
    public final boolean h(Object obj) {
        return true;
    }

    @Override // ii.i_2
    public final int k(Object obj) {
        // Returns the sign: 0 for zero, -1 for negatives, 1 for positives; for example -5 gives
        // -1.
        long longValue = (Long) obj;
        if (longValue == 0) {
            return 0;
        }
        return longValue < 0 ? -1 : 1;
    }

    @Override // ii.i_2
    public final boolean d(Object obj) {
        // True exactly when the value fits in an int, from -2147483648 to 2147483647 inclusive;
        // 2147483648 returns false.
        long longValue = (Long) obj;
        if (!(longValue < -2147483648L) && !(longValue > 2147483647L)) {
            return true;
        }
        return false;
    }

    @Override // ii.i_2
    public final int f(Object obj) {
        // Narrows only values that d accepts; 2147483648 throws ArithmeticException rather than
        // wrapping to -2147483648.
        long longValue = (Long) obj;
        if (!(longValue < -2147483648L) && !(longValue > 2147483647L)) {
            return (int) longValue;
        }
        throw new ArithmeticException("This Object's value is out of range");
    }

    @Override // ii.i_2
    public final f_2 j(Object obj) {
        return f_2.M((Long) obj);
    }

    @Override // ii.i_2
    public final ji.d_2 i(Object obj) {
        return ji.d_2.y((Long) obj);
    }

    @Override // ii.i_2
    public final ji.g_2 m(Object obj) {
        long longValue = (Long) obj;
        ji.g_2 instance = ji.g_2.d;
        return ji.g_2.r(f_2.M(longValue));
    }

    @Override // ii.i_2
    public final ji.e_2 o(Object obj) {
        long longValue = (Long) obj;
        ji.e_2 instance = ji.e_2.d;
        return ji.e_2.r(f_2.M(longValue));
    }

    @Override // kd.o_2
    public final boolean c(ClassLoader classLoader, File file, File file2, boolean z) {
        return g_2.k(classLoader, file, file2, z, new j0_2(5), "path", new r1_2());
    }

    @Override // kd.o_2
    public final void e(ClassLoader classLoader, HashSet hashSet) {
        t0_2.a(classLoader, hashSet, new oc.b_2());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
