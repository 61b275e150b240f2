/*
 * Stand-in for com.huawei.hms.aaid.constant.ErrorEnum of the Huawei HMS Push SDK (com.huawei.hms:push),
 * which the package registry does not serve. Only the constants and the member the app reads are here;
 * the numeric codes are this stand-in's own distinct values.
 */
package com.huawei.hms.aaid.constant;

public enum ErrorEnum {
    ERROR_ARGUMENTS_INVALID(907135000),
    ERROR_CLIENT_API_INVALID(907135003),
    ERROR_EXECUTE_TIMEOUT(907135004),
    ERROR_GET_SCOPE_ERROR(907135700),
    ERROR_NO_TOKEN_OLD(907122030),
    ERROR_NO_NETWORK(907122031),
    ERROR_AUTO_INITIALIZING(907122033),
    ERROR_SERVICE_NOT_AVAILABLE(907122036),
    ERROR_HMS_CLIENT_API(907122040);

    private final int externalCode;

    ErrorEnum(int externalCode) {
        this.externalCode = externalCode;
    }

    public int getExternalCode() {
        return externalCode;
    }
}
