/*
 * Treats every argument as a NumberValue and answers integer questions about it: whether it is a
 * finite whole number small enough for an int, its truncated integer, decimal and float forms, and
 * a sign code. Each method casts its Object argument, so a value of another type throws
 * ClassCastException. The path-element method instead calls makePathElements on the given object
 * by reflection.
 */
package compat;

import app.gs1.NumberOperations;

import java.util.ArrayList;
import java.util.List;

import numbers.DecimalValue;
import numbers.FloatValue;
import numbers.LargeInteger;
import numbers.NumberContext;
import numbers.NumberValue;

import core.PathElementsFactory;

import reflection.ReflectionHelper;

public final class ObjectTypeAdapter implements PathElementsFactory, NumberOperations {

    @Override
    public final Object[] reflectPathElements(Object obj, ArrayList pathList, ArrayList unusedList) {
        // The unused list is ignored; only pathList is passed to makePathElements.
        return (Object[]) ReflectionHelper.invokeMethod(obj, "makePathElements", Object[].class, List.class, pathList);
    }

    @Override
    public final boolean isSmallInteger(Object num) {
        NumberValue temporal = (NumberValue) num;
        if (!temporal.isFinite()) {
            return false;
        }
        if (temporal.isZero()) {
            return true;
        }
        // A non-zero finite value qualifies only if its exponent is below 11 and its truncated
        // integer fits in an int.
        return temporal.exponent.toLargeInteger().compareTo(LargeInteger.valueOf(11L)) < 0 && temporal.truncateToInteger().canFitInInt();
    }

    @Override
    public final int toSmallInt(Object obj) {
        NumberValue temporal = (NumberValue) obj;
        if (isSmallInteger(obj)) {
            int intValue = temporal.truncateToInteger().intValue();
            if (intValue >= Integer.MIN_VALUE && intValue <= Integer.MAX_VALUE) {
                return intValue;
            }
        }
        throw new ArithmeticException("This Object's value is out of range");
    }

    @Override
    public final boolean isNormalized(Object obj) {
        NumberValue temporal = (NumberValue) obj;
        if (temporal.isFinite()) {
            if (temporal.exponent.toLargeInteger().signum() < 0) {
                NumberValue temporal2 = temporal;
                // A negative exponent can mean a fractional part, so the value passes only if it
                // equals its own truncation; a value equal to 2.5 compares unequal to 2 and
                // returns false.
                if (NumberValue.COMPARATOR.compare(temporal, NumberValue.fromInteger(temporal2.truncateToInteger())) != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final NumberValue asTemporal(Object obj) {
        return (NumberValue) obj;
    }

    @Override
    public final LargeInteger getTimeField(Object obj) {
        return ((NumberValue) obj).truncateToInteger();
    }

    @Override
    public final DecimalValue getChronology(Object obj) {
        NumberValue temporal = (NumberValue) obj;
        temporal.getClass();
        return temporal.toDecimal(NumberContext.DEFAULT);
    }

    @Override
    public final int getTypeCode(Object obj) {
        NumberValue temporal = (NumberValue) obj;
        // NaN maps to 2; any other value returns its sign as is.
        return temporal.isNaN() ? 2 : temporal.sign();
    }

    @Override
    public final FloatValue toZonedTime(Object obj) {
        return FloatValue.from((NumberValue) obj);
    }
}
