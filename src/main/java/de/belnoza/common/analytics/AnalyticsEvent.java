/*
 * Maps each analytics event to a fixed string key, which toString returns instead of the constant
 * name.
 */
package de.belnoza.common.analytics;

public enum AnalyticsEvent {

    App_START("app_start"),
    CARD_OPEN("card_open"),
    NONE("");

    private final String value;

    AnalyticsEvent(String value) {
        this.value = value;
    }


    @Override
    public String toString() {
        return this.value;
    }
}
