package de.belnoza.common.data;

import android.support.annotation.NonNull;

public enum WearAnalyticsEventType{
    APP_START("app_start"),
    CARD_OPEN("card_open"),
    NONE("");

    private final String name;

    WearAnalyticsEventType(String name) {
        this.name = name;
    }

    /**
     * Never returns null. A null or unmatched name yields NONE.
     */
    @NonNull
    public static WearAnalyticsEventType parse(String name) {
        if(name!=null){
            if(WearAnalyticsEventType.APP_START.name.equals(name))
                return WearAnalyticsEventType.APP_START;

            if(WearAnalyticsEventType.CARD_OPEN.name.equals(name))
                return WearAnalyticsEventType.CARD_OPEN;
        }

        return WearAnalyticsEventType.NONE;
    }

    /**
     * Returns the wire name rather than the constant name, so NONE prints as "". Enum.name() is
     * unaffected.
     */
    @Override
    public String toString() {
        return this.name;
    }

}
