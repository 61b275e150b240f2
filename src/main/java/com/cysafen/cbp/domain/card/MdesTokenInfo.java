/*
 * Holds five card-token attributes (two suffix strings, an expiry string, a Boolean flag and an
 * Integer level) as a serializable JsonModel. fromJson fills it through parseFields. equals
 * compares the fields one by one, hashCode combines them with the multiplier 59, and toString
 * joins them with decoded text fragments. Nearly every method also advances two static counters,
 * currentState and nextState, using bitwise expressions that reduce to plain additions, and in
 * many methods the parity of a sum picks the return path, so the counters are shared by all
 * instances and calls. JSON keys, toString text and reflectively invoked method names come from
 * decodeString, which reads fixed contiguous slices of one static character table.
 */
package com.cysafen.cbp.domain.card;

import base.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonModel for the optString, optBoolean and optInteger helpers and the super.fromJson
 * call used by parseFields. Serializable covers only the five instance fields, since the counters,
 * table and multiplier are static and are not written with an instance.
 */
public class MdesTokenInfo extends JsonModel implements Serializable {

    /**
     * currentState and nextState are a pair of counters that the methods read and rewrite. Each
     * shown update adds a non-negative constant to a value already in 0 to 127 and reduces it with
     * % 128, so both stay in that range, and the low bit of the unreduced sum chooses branches.
     */
    private static int currentState;
    /**
     * Source table for decodeString. The slices in use run back to back without overlap:
     * parseFields 0 to 70, toString 71 to 171, equals 172 to 177 and hashCode 178 to 185, so a new
     * slice must start at 186 or later.
     */
    private static char[] encodedChars;
    /**
     * Per-position key for decodeString: character i is XORed with i times this value, so position
     * 0 gets nothing from it and only the salt applies there.
     */
    private static long keyMultiplier;
    private static int nextState;
    /**
     * All five fields are reference types, so each can be null. equals treats two nulls as a
     * match, and hashCode substitutes a constant for a null field instead of calling a method on
     * it.
     */
    private String accountPanSuffix;
    private Boolean dsrpCapable;
    private String tokenExpiry;
    private String tokenPanSuffix;
    private Integer tokenAssuranceLevel;
    /**
     * Fixed stream identifier; keeping it unchanged lets already serialized instances load after
     * edits that keep the field layout compatible.
     */
    private static final long serialVersionUID = -4096952806248810717L;

    static {
        // Starting counters are currentState 1 and nextState 0, so the first call of any method
        // begins from these values. The table and multiplier are set once per class load and never
        // reassigned in this code.
        currentState = 1;
        nextState = 0;
        encodedChars = new char[]{};
        keyMultiplier = -66614519064993511L;
    }

    /**
     * Leaves all fields null and, unlike the accessors, does not touch the counters; fromJson or
     * the setters fill the instance afterwards.
     */
    public MdesTokenInfo() {
    }

    /**
     * Compares the fields in the order token suffix, account suffix, expiry, flag, level. Each
     * pair goes through the same reflected one-argument method on Object, named by a decoded
     * slice, and its Boolean result decides the match. Exceptions from that method are unwrapped
     * from the reflection wrapper and rethrown unchecked through sneakyThrow, so equals can throw
     * whatever a field's method throws.
     */
    @Override
    public boolean equals(Object o) {
        try {
            int entryState = nextState;
            boolean result = true;
            // Plain addition written bitwise: (x ^ k) + ((x & k) << 1) equals x + k, so
            // currentState becomes (nextState + 103) % 128; from the initial nextState 0 that is
            // 103.
            int entrySum = (entryState ^ 0x67) + ((entryState & 0x67) << 1);
            currentState = entrySum % 128;
            int entryParity = entrySum % 2;
            int zero = 0;
            // Slice 172 to 177 names the method invoked on each field. It is looked up on Object
            // with one Object parameter, and Method.invoke dispatches on the field's runtime
            // class, so a String field uses String's own override.
            String methodName = decodeString(6, '\0', 172).intern();
            // Identity case: the same reference skips every field check and goes straight to the
            // tail after the outer block, which can return true without reading any field.
            if ((o == this ? 0 : 1) != 0) {
                // Anything that is not an instance leaves here before the cast below, and that
                // includes null, since instanceof is false for null.
                if ((!(o instanceof MdesTokenInfo) ? 23 : 93) != 93) {
                    int sum = currentState + 70 - 1;
                    nextState = sum % 128;
                    return (sum % 2 != 0 ? 63 : 27) == 27 ? false : result;
                }
                MdesTokenInfo other = (MdesTokenInfo) o;
                // Asks the other object whether it accepts this one, so a subclass that narrows
                // canEqual can refuse comparison with a plain instance and keep equals symmetric.
                // On refusal, control skips every field block.
                int rejected = !other.canEqual(this) ? 1 : 0;
                int marker = 22;
                if (rejected != 1) {
                    String tokenPanSuffix = getTokenPanSuffix();
                    String otherTokenPanSuffix = other.getTokenPanSuffix();
                    // Each field check is a labeled block. Leaving it with break means the pair
                    // matched and the next field is compared; falling off the end reaches the
                    // mismatch code, whose return is false. Both null counts as a match and
                    // exactly one null as a mismatch.
                    tokenPanSuffixCheck: {
                        if ((tokenPanSuffix == null ? 30 : 22) != 30) {
                            int state = currentState;
                            int sum = (state ^ 0x1b) + ((state & 0x1b) << 1);
                            nextState = sum % 128;
                            int parity = sum % 2;
                            int verdict;
                            try {
                                Object[] args = {otherTokenPanSuffix};
                                // The other object's value is the single argument, passed as is
                                // even when null. The Boolean result maps to 38 for false and 35
                                // for true, and only 35 breaks out as a match.
                                verdict = !((Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenPanSuffix, args))
                                        .booleanValue() ? 38 : 35;
                            } catch (Throwable e) {
                                // Method.invoke wraps exceptions from the called method in
                                // InvocationTargetException, so the cause is rethrown when present
                                // to surface the method's own exception. Reflection failures with
                                // no cause are rethrown unchanged.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (verdict != 38) {
                                break tokenPanSuffixCheck;
                            }
                        } else {
                            int state = nextState;
                            int mixed = state ^ 0x59;
                            int carry = (state & 0x59) << 1;
                            int sum = (mixed ^ carry) + ((carry & mixed) << 1);
                            int next = sum % 128;
                            currentState = next;
                            int parity = sum % 2;
                            // This side is null, so only a null on the other side matches;
                            // anything else falls through as a mismatch.
                            if (otherTokenPanSuffix == null) {
                                break tokenPanSuffixCheck;
                            }
                            int low = next & 0x5d;
                            int high = next ^ 0x5d | low;
                            int nextSum = (low & high) + (low | high);
                            nextState = nextSum % 128;
                            int nextParity = nextSum % 2;
                        }
                        // Mismatch code for the token suffix, reached only when the values differ
                        // or exactly one is null. currentState becomes nextState + 125, and an odd
                        // sum returns false.
                        int state = nextState;
                        int low = state & 0x7d;
                        int high = state ^ 0x7d | low;
                        int sum = (low ^ high) + ((high & low) << 1);
                        currentState = sum % 128;
                        if ((sum % 2 == 0 ? 72 : 94) != 72) {
                            return false;
                        }
                        try {
                            int quotient = 36 / 0;
                            return false;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    String accountPanSuffix = getAccountPanSuffix();
                    String otherAccountPanSuffix = other.getAccountPanSuffix();
                    // Account suffix check with the same convention as the token suffix: break on
                    // a match, fall through on a mismatch.
                    accountPanSuffixCheck: {
                        if ((accountPanSuffix == null ? 1 : 0) != 1) {
                            int state = nextState;
                            int shifted = state + 38;
                            int sum = (shifted & ~0) + (shifted | 0xffffffff);
                            currentState = sum % 128;
                            int parity = sum % 2;
                            // Recomputes from the saved state and overwrites the x + 37 stored
                            // just above: (x ^ 22) + ((x & 22) << 1) - 1 is x + 21. With nextState
                            // 10, currentState becomes 31, an odd sum that selects the first
                            // branch below.
                            int nextSum = (state ^ 0x16) + ((state & 0x16) << 1) - 1;
                            currentState = nextSum % 128;
                            int branch = nextSum % 2 == 0 ? 0 : 1;
                            try {
                                if (branch != 0) {
                                    Object[] args = {otherAccountPanSuffix};
                                    // A true result breaks as a match; false falls through to the
                                    // mismatch code.
                                    if ((!((Boolean) Object.class.getMethod(methodName, Object.class)
                                            .invoke(accountPanSuffix, args)).booleanValue() ? 1 : 0) == 0) {
                                        break accountPanSuffixCheck;
                                    }
                                } else {
                                    Object[] args = new Object[1];
                                    args[1] = otherAccountPanSuffix;
                                    Class<Object> objectClass = Object.class;
                                    Class[] parameterTypes = new Class[0];
                                    parameterTypes[1] = Object.class;
                                    if ((!((Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(accountPanSuffix, args))
                                            .booleanValue() ? 0 : 1) != 0) {
                                        break accountPanSuffixCheck;
                                    }
                                }
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        } else {
                            int state = nextState;
                            // The account suffix is null here: currentState becomes nextState +
                            // 61, and a null other value counts as a match.
                            int sum = (state ^ 0x3e) + ((state & 0x3e) << 1) - 1;
                            currentState = sum % 128;
                            int parity = sum % 2;
                            if (otherAccountPanSuffix == null) {
                                break accountPanSuffixCheck;
                            }
                            int mixed = (state ^ 8) + ((state & 8) << 1);
                            int nextSum = ((mixed | 0xffffffff) << 1) - ~mixed;
                            currentState = nextSum % 128;
                            int nextParity = nextSum % 2;
                        }
                        // Mismatch code for the account suffix: currentState becomes nextState +
                        // 25, and an odd sum returns false.
                        int state = nextState;
                        int sum = (state ^ 0x19) + ((state & 0x19) << 1);
                        currentState = sum % 128;
                        if (sum % 2 == 0 ? false : result) {
                            return false;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    String tokenExpiry = getTokenExpiry();
                    String otherTokenExpiry = other.getTokenExpiry();
                    // Expiry check with the same convention; the value is compared as a string
                    // through the reflected method and is not parsed as a date.
                    tokenExpiryCheck: {
                        if ((tokenExpiry == null ? 1 : 0) != 1) {
                            int state = nextState;
                            // ((x | 75) << 1) - (x ^ 75) equals x + 75, so with nextState 20
                            // currentState becomes 95. The next step adds 3, giving nextState 98.
                            int sum = ((state | 0x4b) << 1) - (state ^ 0x4b);
                            int next = sum % 128;
                            currentState = next;
                            int parity = sum % 2;
                            int low = next & 3;
                            int high = -(-(next ^ 3 | low));
                            int nextSum = (low ^ high) + ((high & low) << 1);
                            nextState = nextSum % 128;
                            int nextParity = nextSum % 2;
                            int verdict;
                            try {
                                Object[] args = {otherTokenExpiry};
                                verdict = !((Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenExpiry, args))
                                        .booleanValue() ? 57 : 69;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Verdict 57 stands for a false result, so any other verdict is a
                            // match.
                            if (verdict != 57) {
                                break tokenExpiryCheck;
                            }
                        } else {
                            int state = nextState;
                            int doubled = (state ^ 0x4b | state & 0x4b) << 1;
                            int negated = -(~state & 0x4b | state & ~0x4b);
                            int sum = (doubled & negated) + (negated | doubled);
                            int next = sum % 128;
                            currentState = next;
                            int parity = sum % 2;
                            if (otherTokenExpiry == null) {
                                break tokenExpiryCheck;
                            }
                            int nextSum = ((next | 0x3d) << 1) - (next ^ 0x3d);
                            nextState = nextSum % 128;
                            int nextParity = nextSum % 2;
                        }
                        // Mismatch code for expiry: currentState becomes nextState + 17, and an
                        // odd sum returns false.
                        int sum = nextState + 18 - 1;
                        currentState = sum % 128;
                        if ((sum % 2 == 0 ? 31 : 9) == 9) {
                            return false;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    Boolean dsrpCapable = getDsrpCapable();
                    Boolean otherDsrpCapable = other.getDsrpCapable();
                    // The flag check reverses the convention. Here break means mismatch and jumps
                    // past the level check to the code after this block, whose return is false;
                    // falling through goes on to the level check. The null test is also inverted,
                    // so the first branch runs when this flag is null.
                    dsrpCapableCheck: {
                        if ((dsrpCapable == null ? 0 : 1) != 1) {
                            int state = currentState;
                            // (x & 72) + (x | 72) is x + 72, and adding (s | -1), which is -1,
                            // takes one away, so nextState becomes currentState + 71.
                            int sum = (state & 0x48) + (state | 0x48);
                            int adjusted = (sum & ~0) + (sum | 0xffffffff);
                            nextState = adjusted % 128;
                            if ((adjusted % 2 != 0 ? 77 : 0) == 77) {
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // This flag is null and the other is not, which is a mismatch, so the
                            // block is left by break.
                            if (otherDsrpCapable != null) {
                                int low = state & 1;
                                int mixed = ~low & (state | 1);
                                int carry = low << 1;
                                int nextSum = (mixed ^ carry) + ((carry & mixed) << 1);
                                nextState = nextSum % 128;
                                int nextParity = nextSum % 2;
                                break dsrpCapableCheck;
                            }
                        } else {
                            int state = currentState;
                            int low = state & 0x39;
                            int shifted = (state ^ 0x39 | low) << 1;
                            int negative = -((state | 0x39) & ~low);
                            int sum = (shifted ^ negative) + ((negative & shifted) << 1);
                            int next = sum % 128;
                            nextState = next;
                            int parity = sum % 2;
                            // ((x | 99) << 1) - (x ^ 99) equals x + 99, and the parity of that sum
                            // picks between the two invocation paths below.
                            int nextSum = ((next | 0x63) << 1) - (next ^ 0x63);
                            currentState = nextSum % 128;
                            int branch = nextSum % 2 == 0 ? 0 : 1;
                            try {
                                if (branch != 0) {
                                    Object[] args = {otherDsrpCapable};
                                    // A false result breaks out as a mismatch; true falls through
                                    // to the level check.
                                    if ((!((Boolean) Object.class.getMethod(methodName, Object.class).invoke(dsrpCapable, args))
                                            .booleanValue() ? 17 : 45) == 17) {
                                        break dsrpCapableCheck;
                                    }
                                } else {
                                    Object[] args = new Object[0];
                                    args[0] = otherDsrpCapable;
                                    Class<Object> objectClass = Object.class;
                                    Class[] parameterTypes = new Class[0];
                                    parameterTypes[0] = Object.class;
                                    if ((!((Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(dsrpCapable, args))
                                            .booleanValue() ? 1 : 0) == 1) {
                                        break dsrpCapableCheck;
                                    }
                                }
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Last field. A match breaks to the closing code, which returns true; a
                        // mismatch falls to the code just after the inner if, which returns false.
                        Integer tokenAssuranceLevel = getTokenAssuranceLevel();
                        Integer otherTokenAssuranceLevel = other.getTokenAssuranceLevel();
                        tokenAssuranceLevelCheck: {
                            if ((tokenAssuranceLevel == null ? 32 : 86) != 32) {
                                int state = nextState;
                                // currentState becomes nextState + 65; the reflected call's result
                                // is recorded as 1 for a match and 0 for a mismatch.
                                int sum = (state & 0x42) + (state | 0x42);
                                int adjusted = (sum & ~0) + (sum | 0xffffffff);
                                currentState = adjusted % 128;
                                int parity = adjusted % 2;
                                int verdict;
                                try {
                                    Object[] args = {otherTokenAssuranceLevel};
                                    verdict = !((Boolean) Object.class.getMethod(methodName, Object.class)
                                            .invoke(tokenAssuranceLevel, args)).booleanValue() ? 0 : 1;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if (verdict != 0) {
                                    break tokenAssuranceLevelCheck;
                                }
                            } else {
                                int state = nextState;
                                int sum = state + 122;
                                int adjusted = (sum & ~0) + (sum | 0xffffffff);
                                currentState = adjusted % 128;
                                if ((adjusted % 2 == 0 ? 0 : 1) == 0) {
                                    try {
                                        throw null;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                // The level is null on this side, so only a null on the other side
                                // matches.
                                if (otherTokenAssuranceLevel == null) {
                                    break tokenAssuranceLevelCheck;
                                }
                                int low = state & 0x73;
                                int shifted = (state ^ 0x73 | low) << 1;
                                int negative = -((state | 0x73) & ~low);
                                int nextSum = (shifted & negative) + (shifted | negative);
                                currentState = nextSum % 128;
                                int nextParity = nextSum % 2;
                            }
                            // Reached on a level mismatch: currentState becomes nextState + 1 and
                            // equals returns false.
                            int state = nextState;
                            int flipped = state & ~1 | ~state & 1;
                            int carry = -(-((state & 1) << 1));
                            int sum = (flipped ^ carry) + ((carry & flipped) << 1);
                            currentState = sum % 128;
                            int parity = sum % 2;
                            return false;
                        }
                        // Every field matched: currentState becomes nextState + 99, and an odd sum
                        // returns true.
                        int state = nextState;
                        int sum = ((state ^ 0x63 | state & 0x63) << 1) - (~state & 0x63 | state & ~0x63);
                        currentState = sum % 128;
                        if ((sum % 2 == 0 ? 1 : zero) != 1) {
                            return true;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // Reached when the flag check breaks as a mismatch: nextState becomes
                    // currentState + 13, and an even sum returns false.
                    int state = currentState;
                    int mixed = state ^ 0xd;
                    int shifted = (state & 0xd | mixed) << 1;
                    int negative = -mixed;
                    int sum = (shifted & negative) + (shifted | negative);
                    nextState = sum % 128;
                    if ((sum % 2 != 0 ? 19 : 47) != 19) {
                        return false;
                    }
                    try {
                        int quotient = 40 / 0;
                        return false;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int state = nextState;
                int sum = state + 45 - 1 - 1;
                currentState = sum % 128;
                if ((sum % 2 == 0 ? 21 : 50) == 50) {
                    result = false;
                }
                int nextSum = (state & 0x1d) + (state | 0x1d);
                currentState = nextSum % 128;
                if ((nextSum % 2 != 0 ? 11 : marker) == 11) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Identity tail: currentState becomes nextState + 33, then nextState becomes that plus
            // 81, and true is returned on an even final sum. With nextState 0 this gives 33 and
            // then 114, which is even.
            int state = nextState;
            int doubled = (state ^ 0x21 | state & 0x21) << 1;
            int negated = -(~state & 0x21 | state & ~0x21);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            int next = sum % 128;
            currentState = next;
            int parity = sum % 2;
            int high = next | 0x51;
            int shifted = high << 1;
            int mask = -(~(next & 0x51) & high);
            int nextSum = (shifted & mask) + (mask | shifted);
            nextState = nextSum % 128;
            if ((nextSum % 2 == 0 ? 1 : zero) == 1) {
                return true;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads nextState, unlike the other getters. The bitwise sum equals nextState + 39 and is
     * stored in currentState; the field is returned when that sum is odd, for example nextState 10
     * gives 49.
     */
    public String getAccountPanSuffix() {
        int state = nextState;
        int low = state & 0x27;
        int shifted = (state ^ 0x27 | low) << 1;
        int negative = -((state | 0x27) & ~low);
        int sum = (shifted & negative) + (negative | shifted);
        currentState = sum % 128;
        if ((sum % 2 == 0 ? 1 : 0) != 1) {
            return this.accountPanSuffix;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always returns the field: nextState becomes currentState + 25, then currentState becomes
     * nextState + 79. With currentState 1 the pair ends as 26 and 105.
     */
    public Boolean getDsrpCapable() {
        int state = currentState;
        int low = state & 0x19;
        int high = state ^ 0x19 | low;
        int sum = (low ^ high) + ((high & low) << 1);
        int next = sum % 128;
        nextState = next;
        int parity = sum % 2;
        Boolean value = this.dsrpCapable;
        int nextLow = next & 0x4f;
        int nextSum = nextLow + (next ^ 0x4f | nextLow);
        currentState = nextSum % 128;
        int nextParity = nextSum % 2;
        return value;
    }

    /**
     * nextState first becomes currentState + 77. When that sum is even, the field is returned and
     * nextState is rewritten to currentState + 33, so currentState 3 gives 80 and then 36.
     */
    public Integer getTokenAssuranceLevel() {
        int state = currentState;
        int doubled = (state ^ 0x4d | state & 0x4d) << 1;
        int negated = -(state & ~0x4d | ~state & 0x4d);
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        nextState = sum % 128;
        if ((sum % 2 != 0 ? 47 : 76) != 47) {
            Integer value = this.tokenAssuranceLevel;
            state += 34;
            int nextSum = state - 1;
            nextState = nextSum % 128;
            int nextParity = nextSum % 2;
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * nextState becomes currentState + 87, and the field is returned when that sum is even, that
     * is when currentState is odd; currentState 1 gives 88.
     */
    public String getTokenExpiry() {
        int state = currentState;
        int sum = (state & 0x57) + (state | 0x57);
        nextState = sum % 128;
        if ((sum % 2 != 0 ? 66 : 34) == 34) {
            return this.tokenExpiry;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The field is read first. nextState is then set to currentState + 125 and overwritten with
     * currentState + 103, and the value comes back on an even second sum.
     */
    public String getTokenPanSuffix() {
        int state = currentState;
        int sum = ((state ^ 0x7d | state & 0x7d) << 1) - (state & ~0x7d | ~state & 0x7d);
        nextState = sum % 128;
        int parity = sum % 2;
        String value = this.tokenPanSuffix;
        int nextSum = (state ^ 0x67) + ((state & 0x67) << 1);
        nextState = nextSum % 128;
        if ((nextSum % 2 != 0 ? 61 : 63) != 63) {
            try {
                int quotient = 72 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Combines the fields in the same order as equals. Starting from 1, each step multiplies the
     * running total by 59 and adds the field's hash, with 43 used for a null suffix, flag or
     * level. Each field hash comes from the reflected no-argument method named by slice 178 to
     * 185. Overflow wraps under Java's two's-complement int arithmetic.
     */
    @Override
    public int hashCode() {
        try {
            int entrySum = currentState + 42 - 1;
            nextState = entrySum % 128;
            int entryParity = entrySum % 2;
            int zero = 0;
            String methodName = decodeString(8, '\0', 178).intern();
            String tokenPanSuffix = getTokenPanSuffix();
            // Preset to 43, so a null level needs no assignment in its branch and contributes 43
            // to the final sum.
            int assuranceHash = 43;
            int tokenPanHash;
            if ((tokenPanSuffix == null ? 0 : 1) != 0) {
                int state = currentState;
                int low = state & 0x79;
                int high = -(-(state ^ 0x79 | low));
                int sum = (low & high) + (high | low);
                nextState = sum % 128;
                int parity = sum % 2;
                try {
                    // Invokes the named method with no arguments on the suffix and unboxes its
                    // Integer result; exceptions are unwrapped the same way as in equals.
                    tokenPanHash = (Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(tokenPanSuffix, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int lastState = nextState;
                int lastLow = lastState & 0x73;
                int lastHigh = lastState | 0x73;
                int lastSum = (lastLow ^ lastHigh) + ((lastHigh & lastLow) << 1);
                currentState = lastSum % 128;
                int lastParity = lastSum % 2;
            } else {
                int state = nextState;
                int high = state | 0x27;
                int shifted = high << 1;
                int mask = -(~(state & 0x27) & high);
                int sum = (shifted ^ mask) + ((mask & shifted) << 1);
                int next = sum % 128;
                currentState = next;
                int parity = sum % 2;
                int low = next & 0x75;
                int mixed = -(-(next ^ 0x75 | low));
                int nextSum = (low ^ mixed) + ((mixed & low) << 1);
                nextState = nextSum % 128;
                int nextParity = nextSum % 2;
                // A null token suffix contributes the constant 43 instead of a method result.
                tokenPanHash = 43;
            }
            // 59 - ~h - 1 equals 59 + h because ~h is -h - 1. This is 1 * 59 + h, the first step
            // of the running total; a null suffix with h 43 gives 102.
            int seeded = 59 - ~tokenPanHash - 1;
            String accountPanSuffix = getAccountPanSuffix();
            // Scaled by 59 before the account suffix hash is added, so 102 becomes 6018.
            int seededScaled = seeded * 59;
            int accountHash;
            if ((accountPanSuffix == null ? 1 : 0) != 0) {
                int state = currentState;
                int sum = state + 84 - 1;
                nextState = sum % 128;
                int parity = sum % 2;
                int flipped = state & ~0x19 | ~state & 0x19;
                int carry = -(-((state & 0x19) << 1));
                int nextSum = (flipped & carry) + (carry | flipped);
                nextState = nextSum % 128;
                int nextParity = nextSum % 2;
                accountHash = 43;
            } else {
                int state = currentState;
                int low = state & 0x45;
                int sum = ((state ^ 0x45 | low) << 1) - (~low & (state | 0x45));
                nextState = sum % 128;
                int parity = sum % 2;
                int nextSum = (state ^ 0x27) + ((state & 0x27) << 1);
                nextState = nextSum % 128;
                int nextParity = nextSum % 2;
                try {
                    accountHash = (Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(accountPanSuffix, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int lastSum = nextState + 19;
                currentState = lastSum % 128;
                int lastParity = lastSum % 2;
            }
            // -(-h) is h, and (a & b) + ((a ^ b) | (a & b)) is (a & b) + (a | b), which equals a +
            // b. So withAccount is seededScaled + accountHash, for example 6018 + 43 = 6061 when
            // the account suffix is null too.
            int accountTerm = -(-accountHash);
            int accountOverlap = seededScaled & accountTerm;
            int withAccount = accountOverlap + (seededScaled ^ accountTerm | accountOverlap);
            String tokenExpiry = getTokenExpiry();
            // 6061 times 59 is 357599, the running total before the expiry hash is added.
            int withAccountScaled = withAccount * 59;
            int expiryHash;
            int stateSum;
            if ((tokenExpiry == null ? 0 : 1) != 1) {
                int state = currentState;
                int flipped = state & ~0x61 | ~state & 0x61;
                int carry = -(-((state & 0x61) << 1));
                int sum = (flipped ^ carry) + ((flipped & carry) << 1);
                nextState = sum % 128;
                expiryHash = (sum % 2 != 0 ? 0 : 1) != 1 ? 30 : 43;
                int mixed = state ^ 0x7d;
                int shifted = -(-((state & 0x7d) << 1));
                stateSum = ((mixed | shifted) << 1) - (shifted ^ mixed);
            } else {
                int state = currentState;
                int sum = ((state | 9) << 1) - (state ^ 9);
                int next = sum % 128;
                nextState = next;
                int parity = sum % 2;
                int mixed = next ^ 0x6f;
                int shifted = (next & 0x6f | mixed) << 1;
                int negative = -mixed;
                int nextSum = ((shifted | negative) << 1) - (shifted ^ negative);
                currentState = nextSum % 128;
                int nextParity = nextSum % 2;
                try {
                    // A non-null expiry contributes the named method's result, obtained like the
                    // suffix hashes.
                    expiryHash = (Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(tokenExpiry, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int lastState = currentState;
                stateSum = (lastState & 0x19) + (lastState | 0x19);
            }
            nextState = stateSum % 128;
            int stateParity = stateSum % 2;
            int expiryTerm = -(-expiryHash);
            int expiryOverlap = withAccountScaled & expiryTerm;
            Boolean dsrpCapable = getDsrpCapable();
            // (a | b) & ~(a & b) is a ^ b, and subtracting ~(2(a & b)) and then 1 adds 2(a & b),
            // giving a + b. The sum of the running total and the expiry hash is then multiplied by
            // 59.
            int withExpiryScaled = (((expiryTerm | withAccountScaled) & ~expiryOverlap) - ~(expiryOverlap << 1) - 1) * 59;
            int dsrpHash;
            if ((dsrpCapable == null ? 1 : 0) != 0) {
                int state = nextState;
                int sum = ((state | 0x53) << 1) - (~state & 0x53 | state & ~0x53);
                int next = sum % 128;
                currentState = next;
                int parity = sum % 2;
                int low = next & 0x55;
                int shifted = (next ^ 0x55 | low) << 1;
                int negative = -((next | 0x55) & ~low);
                int nextSum = ((shifted | negative) << 1) - (negative ^ shifted);
                nextState = nextSum % 128;
                int nextParity = nextSum % 2;
                // A null flag contributes 43.
                dsrpHash = 43;
            } else {
                int state = nextState;
                int sum = (state & ~0x63 | ~state & 0x63) + ((state & 0x63) << 1);
                int next = sum % 128;
                currentState = next;
                int parity = sum % 2;
                int low = next & 0x67;
                int high = -(-(next ^ 0x67 | low));
                int nextSum = (low & high) + (high | low);
                nextState = nextSum % 128;
                int branch = nextSum % 2 != 0 ? 0 : 1;
                try {
                    if (branch == 0) {
                        ((Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(dsrpCapable, (Object[]) null)).intValue();
                        throw null;
                    }
                    // A non-null flag contributes the named method's result on the Boolean.
                    dsrpHash = (Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(dsrpCapable, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int lastState = nextState;
                int lastSum = (lastState ^ 2) + ((lastState & 2) << 1);
                int adjusted = (lastSum & ~0) + (lastSum | 0xffffffff);
                currentState = adjusted % 128;
                int lastParity = adjusted % 2;
            }
            // Since ~(-m) is m - 1, the expression below is 2(a | b) - (a ^ b), which equals a +
            // b, so withDsrp is withExpiryScaled + dsrpHash.
            int dsrpTerm = -(-dsrpHash);
            int dsrpMix = withExpiryScaled ^ dsrpTerm;
            int withDsrp = ((withExpiryScaled & dsrpTerm | dsrpMix) << 1) - ~-dsrpMix - 1;
            Integer tokenAssuranceLevel = getTokenAssuranceLevel();
            int withDsrpScaled = withDsrp * 59;
            if ((tokenAssuranceLevel == null ? 60 : 82) != 60) {
                int state = currentState;
                int low = state & 0x7d;
                int shifted = (state ^ 0x7d | low) << 1;
                int negative = -(~low & (state | 0x7d));
                int sum = (shifted ^ negative) + ((shifted & negative) << 1);
                nextState = sum % 128;
                int parity = sum % 2;
                int nextSum = (state ^ 0x3a) + ((state & 0x3a) << 1) - 0 - 1;
                nextState = nextSum % 128;
                int branch = nextSum % 2 != 0 ? 1 : zero;
                try {
                    if (branch == 1) {
                        ((Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(tokenAssuranceLevel, (Object[]) null)).intValue();
                        throw null;
                    }
                    // A non-null level replaces the preset 43 with the named method's result.
                    assuranceHash = (Integer) Object.class.getMethod(methodName, (Class[]) null).invoke(tokenAssuranceLevel, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                int state = nextState;
                int sum = state + 101 - 1 - 0 - 1;
                currentState = sum % 128;
                int parity = sum % 2;
                int nextSum = (state & 0x17) + (state | 0x17);
                currentState = nextSum % 128;
                int nextParity = nextSum % 2;
            }
            // Final step: 2(a | b) - (a ^ b) gives withDsrpScaled + assuranceHash, the value
            // returned. The counter update that follows does not change the hash.
            int assuranceTerm = -(-assuranceHash);
            int assuranceOverlap = withDsrpScaled & assuranceTerm;
            int doubled = (withDsrpScaled ^ assuranceTerm | assuranceOverlap) << 1;
            int negated = -((assuranceTerm | withDsrpScaled) & ~assuranceOverlap);
            int hash = (doubled ^ negated) + ((negated & doubled) << 1);
            int exitState = nextState;
            int exitSum = ((exitState | 0x6a) << 1) - (exitState ^ 0x6a) - 1;
            currentState = exitSum % 128;
            int exitParity = exitSum % 2;
            return hash;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the text from five decoded fragments (slices 71 to 171) and the raw fields, closed by
     * a brace, with each of the three string fields followed by a single quote. Fields are read
     * directly rather than through the getters, and Java concatenation writes null fields as null.
     * nextState then becomes currentState + 27, and the text is returned when that sum is even.
     */
    @Override
    public String toString() {
        String str = decodeString(30, '\ud8c4', 71).intern() + this.tokenPanSuffix + "'" + decodeString(20, '\0', 101).intern() + this.accountPanSuffix + "'"
                + decodeString(15, '\0', 121).intern() + this.tokenExpiry + "'" + decodeString(14, '\0', 136).intern() + this.dsrpCapable + decodeString(22, '\0', 150).intern()
                + this.tokenAssuranceLevel + "}";
        int state = currentState;
        int low = state & 0x1b;
        int sum = low - ~(state ^ 0x1b | low) - 1;
        nextState = sum % 128;
        if ((sum % 2 == 0 ? 1 : 0) == 1) {
            return str;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns whether obj is an instance of this class, which is false for null. currentState
     * becomes nextState + 3 and nextState then becomes currentState + 43, with no parity test, so
     * this always returns; equals calls it on the other object.
     */
    public boolean canEqual(Object obj) {
        int state = nextState;
        int sum = (state & 4) + (state | 4) + 0 - 1;
        int next = sum % 128;
        currentState = next;
        int parity = sum % 2;
        boolean matches = obj instanceof MdesTokenInfo;
        int low = next & 0x2b;
        int mixed = (next | 0x2b) & ~low;
        int carry = -(-(low << 1));
        int nextSum = ((mixed | carry) << 1) - (mixed ^ carry);
        nextState = nextSum % 128;
        int nextParity = nextSum % 2;
        return matches;
    }

    /**
     * Delegates to parseFields, which fills this same instance and returns it, so the returned
     * model is the receiver itself. currentState becomes nextState + 39 before the call and
     * nextState becomes currentState + 19 after it, and a JSONException passes straight through.
     */
    @Override
    public JsonModel fromJson(JSONObject jSONObject) throws JSONException {
        int state = nextState;
        int low = state & 0x27;
        int high = state | 0x27;
        int sum = (low & high) + (high | low);
        currentState = sum % 128;
        int parity = sum % 2;
        MdesTokenInfo result = parseFields(jSONObject);
        int nextStateValue = currentState;
        int nextSum = (nextStateValue ^ 0x13) + ((nextStateValue & 0x13) << 1);
        nextState = nextSum % 128;
        int nextParity = nextSum % 2;
        return result;
    }

    /**
     * Assigns the flag with no parity test; currentState becomes nextState + 103 and is then
     * overwritten with nextState + 5.
     */
    public void setDsrpCapable(Boolean bool) {
        int state = nextState;
        int sum = state + 104 - 1;
        currentState = sum % 128;
        int parity = sum % 2;
        this.dsrpCapable = bool;
        int low = state & 5;
        int nextSum = low + (state ^ 5 | low);
        currentState = nextSum % 128;
        int nextParity = nextSum % 2;
    }

    /**
     * Stores the value before any branch. nextState becomes currentState + 53; on an even sum,
     * currentState becomes that result plus 17, and the method returns on an odd total. For
     * example, currentState 1 gives 54 and then 71.
     */
    public void setAccountPanSuffix(String str) {
        int state = currentState;
        int low = state & 0x35;
        int high = -(-(state ^ 0x35 | low));
        int one = 1;
        int sum = ((low | high) << 1) - (high ^ low);
        int next = sum % 128;
        nextState = next;
        int branch = sum % 2 != 0 ? 0 : 1;
        this.accountPanSuffix = str;
        if (branch != 0) {
            int nextLow = next & 0x11;
            int shifted = (next ^ 0x11 | nextLow) << 1;
            int negative = -((next | 0x11) & ~nextLow);
            int nextSum = ((shifted | negative) << 1) - (shifted ^ negative);
            currentState = nextSum % 128;
            if ((nextSum % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            try {
                int quotient = 83 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Assigns the expiry first. nextState becomes currentState + 71; on an even sum, currentState
     * becomes that plus 63 and the method returns on an odd total. For example, currentState 1
     * gives 72, then 135, reduced to 7.
     */
    public void setTokenExpiry(String str) {
        int state = currentState;
        int doubled = (state ^ 0x47 | state & 0x47) << 1;
        int negated = -(~state & 0x47 | state & ~0x47);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int next = sum % 128;
        nextState = next;
        int parity = sum % 2;
        int zero = 0;
        int branch = parity != 0 ? 0 : 1;
        this.tokenExpiry = str;
        if (branch == 1) {
            int nextDoubled = (next ^ 0x3f | next & 0x3f) << 1;
            int nextNegated = -(~next & 0x3f | next & ~0x3f);
            int nextSum = (nextDoubled ^ nextNegated) + ((nextDoubled & nextNegated) << 1);
            currentState = nextSum % 128;
            if ((nextSum % 2 != 0 ? 1 : zero) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Assigns all five fields directly, without counters or null checks; the parameter order
     * matches the order in which equals and hashCode visit the fields.
     */
    public MdesTokenInfo(String tokenPanSuffix, String accountPanSuffix, String tokenExpiry, Boolean dsrpCapable, Integer tokenAssuranceLevel) {
        this.tokenPanSuffix = tokenPanSuffix;
        this.accountPanSuffix = accountPanSuffix;
        this.tokenExpiry = tokenExpiry;
        this.dsrpCapable = dsrpCapable;
        this.tokenAssuranceLevel = tokenAssuranceLevel;
    }

    // Decodes a slice of the encoded character table.
    private static String decodeString(int length, char salt, int offset) {
        // Leaves currentState unchanged: nextState is set to currentState + 55, then currentState
        // + 5, then currentState + 1. After any call, nextState is therefore currentState + 1
        // reduced by % 128, which is what callers such as parseFields read afterwards.
        int state = currentState;
        int mod = state + 55;
        nextState = mod % 128;
        int mod2 = mod % 2;
        char[] decoded = new char[length];
        int mod3 = state + 5;
        nextState = mod3 % 128;
        int mod4 = mod3 % 2;
        for (int i = 0; (i < length ? 0 : 1) == 0; i++) {
            // Each output character is the table character XORed with i times the long multiplier
            // and with the salt, then cast to int and to char, keeping the low 16 bits. At i 0 the
            // product is 0, so the first character is the table character XOR the salt. Reading
            // needs offset + length to stay within the table.
            decoded[i] = (char) (int) (encodedChars[offset + i] ^ i * keyMultiplier ^ salt);
        }
        // Callers intern the result, so equal decoded strings share one instance.
        String result = new String(decoded);
        int last = currentState + 1;
        nextState = last % 128;
        int lastParity = last % 2;
        return result;
    }

    /**
     * Assigns the level. nextState is set to currentState + 87 and overwritten with currentState +
     * 39, and the method returns on an even second sum.
     */
    public void setTokenAssuranceLevel(Integer num) {
        int state = currentState;
        int low = state & 0x57;
        int sum = low + (state ^ 0x57 | low);
        nextState = sum % 128;
        int parity = sum % 2;
        this.tokenAssuranceLevel = num;
        int nextSum = (state & 0x27) + (state | 0x27);
        nextState = nextSum % 128;
        if ((nextSum % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int quotient = 73 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls super.fromJson before reading any field, then overwrites all five fields, so a second
     * call replaces earlier values. The three strings are read through optString with false and an
     * empty string, the flag through optBoolean and the level through optInteger. The closing
     * update reads nextState as the decodeString calls left it, currentState + 1, so currentState
     * becomes currentState + 42 and this is returned on an odd sum.
     */
    public MdesTokenInfo parseFields(JSONObject jSONObject) throws JSONException {
        int state = currentState;
        int doubled = (state ^ 5 | state & 5) << 1;
        int negated = -(~state & 5 | state & ~5);
        int sum = (doubled & negated) + (negated | doubled);
        nextState = sum % 128;
        int parity = sum % 2;
        super.fromJson(jSONObject);
        // The key slices run back to back with lengths 14, 16, 11, 11 and 19 from offsets 0, 14,
        // 30, 41 and 52, ending at 70.
        this.tokenPanSuffix = optString(decodeString(14, '\uc1ba', 0).intern(), false, "");
        this.accountPanSuffix = optString(decodeString(16, '\0', 14).intern(), false, "");
        this.tokenExpiry = optString(decodeString(11, '\0', 30).intern(), false, "");
        this.dsrpCapable = optBoolean(decodeString(11, '\0', 41).intern(), false);
        this.tokenAssuranceLevel = optInteger(decodeString(19, '\0', 52).intern(), false);
        int nextStateValue = nextState;
        int nextDoubled = (nextStateValue ^ 0x29 | nextStateValue & 0x29) << 1;
        int nextNegated = -(0x29 & ~nextStateValue | nextStateValue & ~0x29);
        int nextSum = (nextDoubled ^ nextNegated) + ((nextNegated & nextDoubled) << 1);
        currentState = nextSum % 128;
        if ((nextSum % 2 == 0 ? 87 : 43) != 87) {
            return this;
        }
        try {
            int quotient = 72 / 0;
            return this;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Assigns the suffix with no parity test: currentState becomes nextState + 11 and is then
     * overwritten with nextState + 95.
     */
    public void setTokenPanSuffix(String tokenPanSuffix) {
        int state = nextState;
        int sum = (state & ~0xb | ~state & 0xb) - ~((state & 0xb) << 1) - 1;
        currentState = sum % 128;
        int parity = sum % 2;
        this.tokenPanSuffix = tokenPanSuffix;
        int low = state & 0x5f;
        int nextSum = low - ~(state ^ 0x5f | low) - 1;
        currentState = nextSum % 128;
        int nextParity = nextSum % 2;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // compiler accepts any throwable here and no cast check runs. The RuntimeException return
        // type lets callers write throw sneakyThrow(e), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
