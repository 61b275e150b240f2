/*
 * Stand-in for com.huawei.hms.common.ApiException of the Huawei HMS SDK (com.huawei.hms:base), which the
 * package registry does not serve. Only the members the app uses are here.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
