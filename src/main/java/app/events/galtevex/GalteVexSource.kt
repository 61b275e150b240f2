/*
 * Fixed source labels; each value is the exact string sent in analytics.
 */
package app.events.galtevex

enum class GalteVexSource(val value: String) {
    INTERNAL_SERVICE("internal service"),
    PROVIDER_SERVICE("provider service"),
    WEB("web"),
    NATIVE("native"),
}
