/*
 * Stores one metadata entry's key/value pairs in a HashMap whose get returns each value cast to
 * String by delegating to getString. Like the transaction class, it recomputes two static counters
 * on each lookup.
 */
package com.cysafen.cbp.wallet.online.payment.model;

import java.util.HashMap;
import java.util.Map;

public class OnlinePendingTransactionMetadata extends HashMap
{
    private static final long serialVersionUID = -4662169869523184598L;
    // Counters driving the obfuscated control flow
    private static int scrambleIndex;
    private static int scrambleState = 1;
    
    public OnlinePendingTransactionMetadata(final int n) {
        super(n);
    }
    public OnlinePendingTransactionMetadata(final int initialCapacity, final float loadFactor) {
        super(initialCapacity, loadFactor);
    }
    /**
     * Overriding get routes every lookup made through the Map interface into getString. A stored
     * value that is not a String therefore makes get throw ClassCastException.
     */
    @Override
    public Object get(final Object o) {
        int temp0 = scrambleIndex;
        int temp1 = temp0 & 0x77;
        int temp3 = temp1 - ~(temp0 ^ 0x77 | temp1) - 1;
        scrambleState = temp3 % 128;
        if ((temp3 % 2 == 0 ? 14 : 72) != 14) {
            String s = this.getString(o);
            int temp6 = scrambleIndex;
            int temp7 = temp6 & 0x51;
            int temp8 = temp6 ^ 0x51 | temp7;
            int temp9 = (temp7 & temp8) + (temp8 | temp7);
            scrambleState = temp9 % 128;
            int temp10 = temp9 % 2;
            return s;
        }
        this.getString(o);
        throw null;
    }
    public String getString(final Object o) {
        int temp0 = scrambleIndex;
        int temp1 = temp0 & 0x25;
        int temp2 = (temp0 | 0x25) & ~temp1;
        int temp3 = temp1 << 1;
        int temp4 = (temp2 & temp3) + (temp2 | temp3);
        scrambleState = temp4 % 128;
        int temp5 = temp4 % 2 == 0 ? 9 : 99;
        int zero = 0;
        // Uses super.get rather than get, because this.get calls getString and would otherwise
        // recurse without end.
        String s = (String) super.get(o);
        if (temp5 == 9) {
            int temp6 = 93 / 0;
        }
        int temp7 = scrambleIndex;
        int temp8 = (temp7 & 0x52) + (temp7 | 0x52) - 1;
        scrambleState = temp8 % 128;
        if ((temp8 % 2 == 0 ? 1 : zero) != 1) {
            return s;
        }
        throw null;
    }
    public OnlinePendingTransactionMetadata() {
    }
    /**
     * Copies the entries of map without checking their types. A non-String value fails only later,
     * when it is looked up.
     */
    public OnlinePendingTransactionMetadata(final Map map) {
        super(map);
    }

}
