/*
 * Declares per-item on/off states keyed by the item's URL, with a toggle and a lookup of when a
 * state was last switched on; one implementation stores a state as set only while it holds a time
 * for it.
 */
package de.belnoza.services.state;

import unnamed.EnumLabel;

public interface StateService {

    enum StateType {
        @EnumLabel("REDEEMED") REDEEMED,
        @EnumLabel("OPENED") OPENED,
        @EnumLabel("DELETED") DELETED,
        @Deprecated @EnumLabel("LIKED") LIKED
    }

    void storeState(UrlIdentifiable identifiable, StateType state, boolean active);

    boolean checkState(UrlIdentifiable identifiable, StateType state);

    boolean toggleState(UrlIdentifiable urlIdentifiable, StateType state);

    long getLastPositiveStateChangeTime(UrlIdentifiable identifiable, StateType state);

}
