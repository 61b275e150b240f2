/*
 * Names four data categories, visible only inside this module.
 */
package jalrinia.events

internal enum class DataType {
    USER_DATA, APP_DATA, CUSTOM_DATA, CUSTOM_EVENTS
}
