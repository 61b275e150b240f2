/*
 * Two-argument combiner whose variant selects the job. Variant 0 pairs a synced coupon with its
 * synced state and returns an Option that holds a CouponAndState. Any other variant joins two card
 * type lists. Each argument is checked for null first, and a null one ends in throw null.
 */
package app.alrelin;

import a60.u_2;

import app.cardtypes.provider.CardTypeSyncer;
import app.sync6.SyncedData;
import app.util.monad.Option;
import app.util3.Utils;

import b50.b_2;

import java.util.List;

import o60.l_2;

public final class CouponCombiner implements b_2 {

    // 0: combines a coupon with its state, otherwise merges two card type lists
    public final int variant;

    public CouponCombiner(int variant) {
        this.variant = variant;
    }

    @Override // b50.b_2
    public final Object apply(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // The arguments arrive as Object and are cast, so callers must pass SyncedData for
                // variant 0 and List for any other variant.
                SyncedData couponData = (SyncedData) first;
                SyncedData stateData = (SyncedData) second;
                if (couponData == null) {
                    l_2.q("coupon");
                    throw null;
                }
                if (stateData != null) {
                    // When nonNullPair gives null for the coupon, the result is an empty Option
                    // from fromNullable(null) instead of a CouponAndState.
                    SyncedData coupon = Utils.nonNullPair(couponData);
                    Option option;
                    if (coupon != null) {
                        // The state goes through nonNullPair separately, and its result is stored
                        // without a null check.
                        option = new Option.Some<>(new CouponAndState(coupon, Utils.nonNullPair(stateData)));
                    } else {
                        option = Option.Companion.fromNullable(null);
                    }
                    return option;
                }
                l_2.q("state");
                throw null;
            default:
                List directCardTypes = (List) first;
                List referencedCardTypes = (List) second;
                byte[] keyBytes = CardTypeSyncer.keyBytes;
                if (directCardTypes == null) {
                    l_2.q("directCardTypes");
                    throw null;
                }
                if (referencedCardTypes != null) {
                    // The referenced list is passed first and the direct list second; the argument
                    // order is the reverse of the parameter order.
                    return u_2.o0(referencedCardTypes, directCardTypes);
                }
                l_2.q("referencedCardTypes");
                throw null;
        }
    }
}
