package app.transfer

/**
 * The state of the connection to the Huawei Health app.
 */
enum class HuaweiState { OK, PERMISSION_MISSING, HEALTH_APP_MISSING, HEALTH_APP_SETUP_MISSING, GENERIC_ERROR }
