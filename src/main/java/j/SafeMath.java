/*
 * Static helpers of four kinds. Some compose functional objects, where each checks only the second
 * operand for null and wraps both in a small holder. Others compare numbers or apply floor
 * division and modulo. Exact long and int arithmetic throws ArithmeticException on overflow. The
 * remaining helpers set an Unsafe slot once and copy arrays into read-only lists.
 */
package j$.com.android.tools.r8;

import j$.util.concurrent.t_2;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.ComposableFunction;
import j$.util.function.ComposableUnaryOperator;
import j$.util.function.Consumer;
import j$.util.function.D_2;
import j$.util.function.Function;
import j$.util.function.IntConsumer;
import j$.util.function.Predicate;
import j$.util.function.Q_2;
import j$.util.function.k_2;
import j$.util.function.p0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import sun.misc.Unsafe;

public abstract class SafeMath {
    public static p0_2 and(Predicate predicate, Predicate other) {
        Objects.requireNonNull(other);
        // The final 0 here, and 1 in or, is the only difference between the two predicate
        // combinations.
        return new p0_2(predicate, other, 0);
    }

    public static t_2 andThenBiConsumer(BiConsumer biConsumer, BiConsumer after) {
        Objects.requireNonNull(after);
        return new t_2(1, biConsumer, after);
    }

    public static t_2 andThenBiFunction(BiFunction biFunction, Function after) {
        Objects.requireNonNull(after);
        return new t_2(biFunction, after);
    }

    public static t_2 andThenConsumer(Consumer consumer, Consumer after) {
        Objects.requireNonNull(after);
        return new t_2(3, consumer, after);
    }

    public static k_2 andThenFunction(ComposableFunction function, ComposableFunction after) {
        Objects.requireNonNull(after);
        return new k_2(function, after);
    }

    public static D_2 andThenIntConsumer(IntConsumer intConsumer, IntConsumer after) {
        Objects.requireNonNull(after);
        return new D_2(intConsumer, after);
    }

    public static Q_2 andThenUnaryOperator(ComposableUnaryOperator operator, ComposableUnaryOperator after) {
        Objects.requireNonNull(after);
        return new Q_2(operator, after);
    }

    public static int compareInt(int x, int y) {
        // Returns exactly -1, 0 or 1, unlike a subtraction, which could overflow.
        return x < y ? -1 : x == y ? 0 : 1;
    }

    public static int compareLong(long x, long y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    public static long floorDiv(long x, long y) {
        long quotient = x / y;
        // Division truncates toward zero, so an inexact quotient with operands of opposite sign is
        // lowered by one. For floorDiv(-7, 2), -3 becomes -4. A zero divisor throws
        // ArithmeticException.
        return (x - y * quotient == 0 || ((x ^ y) >> 63) >= 0) ? quotient : quotient - 1;
    }

    public static long floorMod(long x, long y) {
        long remainder = x % y;
        if (remainder == 0) {
            return 0L;
        }
        // With opposite signs, the divisor is added to the remainder, so floorMod(-7, 2) is -1 + 2
        // = 1, and floorMod(-1, 1000000000) is 999,999,999.
        return ((x ^ y) >> 63) >= 0 ? remainder : remainder + y;
    }

    public static p0_2 or(Predicate predicate, Predicate other) {
        Objects.requireNonNull(other);
        return new p0_2(predicate, other, 1);
    }

    public static boolean setIfNull(Unsafe unsafe, Object target, long offset, Object value) {
        while (true) {
            // Returns true only when this call stored the value. It returns false once the slot
            // holds any non-null object, and it retries while the swap fails yet the slot still
            // reads null.
            if (unsafe.compareAndSwapObject(target, offset, null, value)) {
                return true;
            }
            if (unsafe.getObject(target, offset) != null) {
                return false;
            }
        }
    }

    public static int toIntExact(long value) {
        int result = (int) value;
        // Narrowing and comparing back detects lost high bits, so 2^31 throws while -1 passes.
        if (value == result) {
            return result;
        }
        throw new ArithmeticException();
    }

    public static List unmodifiableListOf(Object[] elements) {
        ArrayList arrayList = new ArrayList(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException, and no list is returned.
            Objects.requireNonNull(element);
            arrayList.add(element);
        }
        return Collections.unmodifiableList(arrayList);
    }

    public static long multiplyExact(long x, long y) {
        // The leading-zero counts of each value and its complement add up to an estimate of how
        // many bits the product needs to spare. A total above 65 means the product always fits.
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(y) + numberOfLeadingZeros;
        int numberOfLeadingZeros3 = Long.numberOfLeadingZeros(~y) + numberOfLeadingZeros2;
        if (numberOfLeadingZeros3 > 65) {
            return x * y;
        }
        // At 64 or 65 the product is checked by dividing back. The case x < 0 with y =
        // Long.MIN_VALUE is excluded first: for -1 × MIN_VALUE the product wraps to MIN_VALUE, and
        // dividing back by -1 would still return y.
        if ((numberOfLeadingZeros3 >= 64 && (x >= 0 | y != Long.MIN_VALUE)) && (x == 0 || (x * y) / x == y)) {
            return x * y;
        }
        throw new ArithmeticException();
    }

    public static long addExact(long x, long y) {
        long sum = x + y;
        // Overflow needs operands of the same sign and a sum whose sign differs from x.
        // Long.MAX_VALUE + 1 fails both tests and throws.
        if (((y ^ x) < 0) | ((x ^ sum) >= 0)) {
            return sum;
        }
        throw new ArithmeticException();
    }

    public static long subtractExact(long x, long y) {
        long difference = x - y;
        // Overflow needs operands of opposite sign and a result whose sign differs from x.
        // Long.MIN_VALUE - 1 fails both tests and throws.
        if (((y ^ x) >= 0) | ((x ^ difference) >= 0)) {
            return difference;
        }
        throw new ArithmeticException();
    }
}
