/*
 * Lists known stores, each tied to a legacy id string. Lookups such as the color overrides compare
 * these strings, so a store is matched by its id, not by its constant name.
 */
package de.belnoza.common.stores

enum class Stores(val legacyId: String) {
    ACE("4"),
    ADAC("7"),
    AEROPLAN("10"),
    AIRMILES("603"),
    BAHN_BONUS("30"),
    BAUKING("32"),
    BARNES_AND_NOBLE("1128"),
    BIG4("1721"),
    BILLA("42"),
    BIPA_AT("43"),
    BP_AUTOGAS("53"),
    DENNS("81"),
    DOUGLAS("90"),
    EMTE("1656"),
    ENGELHORN("98"),
    HAGEBAU("1482"),
    HUNKEMOELLER("155"),
    IKEA_FAMILY("160"),
    MAKRO_NL_PL_BE("2208"),
    METRO_DEP_STORE("2101"),
    MEESTERBAKKER("3916"),
    MERKUR_AT("212"),
    MILES_AND_MORE("216"),
    PARFUEMERIE_PIEPER("411"),
    PUREHMV_CA_IE("270"),
    PUREHMV_GB("3090"),
    SOLIVER("285"),
    SLIGRO("4048"),
    TOOM("331"),
    XXXL("366"),
    WALGREENS("285");
}
