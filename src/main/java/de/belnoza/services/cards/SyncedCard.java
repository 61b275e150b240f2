/*
 * Value for one card as the backend knows it: the six fields it shares with CardDTO plus the
 * config and points URLs read from the Link header. The class has no setters.
 */
package de.belnoza.services.cards;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.db.CardInputSource;

import unnamed.js;

/**
 * a card as it is synced to the backend
 */
public class SyncedCard {

    @js(a = "card_id")
    private String cardId;

    @js(a = "provider_id")
    private String providerId;

    @js(a = "input_id")
    private String inputId;

    @js(a = "scanned")
    private boolean scanned;

    @js(a = "barcode_format")
    private BarcodeFormat barcodeFormat;

    @js(a = "input_source")
    private CardInputSource inputSource;

    /**
     * Taken from the Link header's "config" rel, and null when that rel was absent. sameContent
     * ignores this field and pointsUrl.
     */
    @js(a = "config_url")
    private String configUrl;

    @js(a = "points_url")
    private String pointsUrl;

    /**
     * All values are positional, and several are Strings, so fetchCardFromBackend must pass them
     * in exactly this order.
     */
    public SyncedCard(String cardId, String providerId, String inputId, boolean scanned, BarcodeFormat format, CardInputSource source, String configUrl, String pointsUrl) {
        this.cardId = cardId;
        this.providerId = providerId;
        this.inputId = inputId;
        this.scanned = scanned;
        this.barcodeFormat = format;
        this.inputSource = source;
        this.configUrl = configUrl;
        this.pointsUrl = pointsUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getInputId() {
        return inputId;
    }

    public boolean isScanned() {
        return scanned;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public CardInputSource getInputSource() {
        return inputSource;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getPointsUrl() {
        return pointsUrl;
    }

    @Override
    public String toString() {
        return "SyncedCard{" +
                "cardId='" + cardId + '\'' +
                ", providerId='" + providerId + '\'' +
                ", inputId='" + inputId + '\'' +
                ", scanned=" + scanned +
                ", barcodeFormat=" + barcodeFormat +
                ", inputSource=" + inputSource +
                ", configUrl='" + configUrl + '\'' +
                ", pointsUrl='" + pointsUrl + '\'' +
                '}';
    }
}
