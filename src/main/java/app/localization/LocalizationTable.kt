package app.localization

/**
 * The key-to-text table of a pass's pass.strings file for one language.
 */
class LocalizationTable {
    val strings: MutableMap<String, String> = mutableMapOf()
}
