/*
 * Lists hint origins, each carrying the label written to analytics properties.
 */
package app.analytics.hint

public enum class HintSource(public val label: String) {

    CLIENT_LOCAL("client local"),

    SYNC_GLOBAL("sync global"),

    SYNC_USER_INDIVIDUAL("sync user individual")

}
