/*
 * Holds one tracked event without setters: creation time in epoch milliseconds, the action that
 * later groups it in the upload JSON, the resource URL and optional extra string fields.
 */
package de.belnoza.services.analytics.reporters.mj;

import java.util.Map;

public class MjEvent {
    /**
     * Storage adds its expiry window to this value when staging, so a null here would fail on
     * unboxing there.
     */
    private Long timestap;
    private String action;
    private String resource;
    private Map<String, String> fields;

    public MjEvent(Long timestap, String action, String resource, Map<String, String> fields) {
        this.timestap = timestap;
        this.action = action;
        this.resource = resource;
        this.fields = fields;
    }

    public String getAction() {
        return action;
    }


    public Map<String, String> getFields() {
        return fields;
    }

    public String getResource() {
        return resource;
    }

    public Long getTimestap() {
        return timestap;
    }
}
