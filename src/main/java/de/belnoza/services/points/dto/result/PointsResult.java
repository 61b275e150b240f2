/*
 * Carries the outcome of one points extraction: a status code, a last update string, the balances
 * and the member levels. The public constructor starts both lists empty, but
 * createFakeNotRegisteredState goes through the private constructor, which sets only the status
 * and leaves both lists null. That case is why the list getters are marked Nullable.
 */
package de.belnoza.services.points.dto.result;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.jq;
import unnamed.js;

public class PointsResult implements Serializable {

    private static final long serialVersionUID = 4211652180252705443L;

    // FIELDS

    @jq
    @js(a = "last_update")
    private String lastUpdate;

    @jq
    @js(a = "status")
    private ExtractionStatusCode status;

    @jq
    @js(a = "balances")
    private List<PointsBalance> balances;

    @jq
    @js(a = "member_levels")
    private List<MemberLevel> memberLevels;

    // CONSTRUCTOR

    public PointsResult() {
        this.balances = new ArrayList<PointsBalance>();
        this.memberLevels = new ArrayList<MemberLevel>();
    }

    private PointsResult(ExtractionStatusCode status) {
        this.status = status;
    }

    // PUBLIC API

    public ExtractionStatusCode getStatus() {
        return status;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public @Nullable List<PointsBalance> getBalances() {
        return balances;
    }

    public @Nullable List<MemberLevel> getMemberLevels() {
        return memberLevels;
    }

    // OVERRIDDEN

    @Override
    public String toString() {
        return "PointsResult{" +
                "balances=" + balances +
                ", status=" + status +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", memberLevels=" + memberLevels +
                '}';
    }

    /**
     * Builds a result with status NOT_REGISTERED without any extraction taking place; readers of
     * it get null balances, null member levels and a null lastUpdate.
     */
    public static PointsResult createFakeNotRegisteredState(){
        return new PointsResult(ExtractionStatusCode.NOT_REGISTERED);
    }
}
