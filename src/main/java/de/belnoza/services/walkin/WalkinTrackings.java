/*
 * JSON wrapper holding the list under the walkin_trackings key, empty until something fills it.
 */
package de.belnoza.services.walkin;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonField;

public class WalkinTrackings {

    @JsonField(name = "walkin_trackings")
    private List<WalkinTracking> walkinTrackings = new ArrayList<>();

    public List<WalkinTracking> getWalkinTrackings() {
        return walkinTrackings;
    }

}
