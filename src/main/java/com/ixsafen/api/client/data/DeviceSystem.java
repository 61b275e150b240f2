/*
 * Holds device and operating-system details as a plain value object. Each field carries a JsonKey
 * annotation whose key equals the field name. Values are assigned only in the constructor and read
 * back through getters, with no setters in this class.
 */
package com.ixsafen.api.client.data;

import json.JsonKey;

public class DeviceSystem {
    @JsonKey("fingerprint")
    private String fingerprint;
    @JsonKey("model")
    private String model;
    @JsonKey("manufacturer")
    private String manufacturer;
    @JsonKey("brand")
    private String brand;
    @JsonKey("product")
    private String product;
    @JsonKey("hardware")
    private String hardware;
    /**
     * The API level is the only numeric field; every other value is a String.
     */
    @JsonKey("androidApiLevel")
    private int androidApiLevel;
    @JsonKey("androidVersionNumber")
    private String androidVersionNumber;

    /**
     * Arguments are stored as given, with no null, empty or range checks, so a null String here
     * comes back unchanged from its getter; the parameter order runs fingerprint, model,
     * manufacturer, brand, product, hardware, API level, version number.
     */
    public DeviceSystem(String fingerprint, String model, String manufacturer,
            String brand, String product, String hardware, int androidApiLevel,
            String androidVersionNumber) {
        this.fingerprint = fingerprint;
        this.model = model;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.product = product;
        this.hardware = hardware;
        this.androidApiLevel = androidApiLevel;
        this.androidVersionNumber = androidVersionNumber;
    }

    public int getAndroidApiLevel() {
        return androidApiLevel;
    }

    public String getAndroidVersionNumber() {
        return androidVersionNumber;
    }

    public String getBrand() {
        return brand;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }
}
